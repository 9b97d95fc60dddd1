package app.core

import java.util.TreeMap
import retrofit2.Call

/** Builds the withdrawal call: mode 2 the pre-created (old) withdrawal, any other mode the new one. */
class ApiCallWrapper(@JvmField val api: ApiService, @JvmField val mode: Int) : ApiCallFactory {
    override fun createCall(params: TreeMap<*, *>): Call<*> {
        @Suppress("UNCHECKED_CAST")
        val fields = params as Map<String, String>
        return when (mode) {
            2 -> api.requestPreCreateWithdraw("", fields)
            else -> api.requestWithdraw("", fields)
        }
    }
}
