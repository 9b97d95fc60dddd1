package app.core

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The tool pages' HTTP settings: ToolSdkEntry.initHttp sets the base URL, the tool requests read the client. */
object ToolHttpSettings {
    var debug = false
    var url: String? = null
    var baseUrl: String? = null
    var retrofit: Retrofit? = null

    fun applyUrl(url: String) {
        baseUrl = url
        initRetrofit(url)
    }

    fun initRetrofit(baseUrl: String) {
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // Answers come back on the main thread (the view models set LiveData values there), as on a phone.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}
