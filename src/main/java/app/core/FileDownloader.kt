package app.core

import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a URL into a file; the result comes back through DownloadCallback2. */
object FileDownloader {

    private val httpClient by lazy { OkHttpClient() }

    /** The last path segment of the URL, without its query ("a/b/c.png?x=1" gives "c.png"). */
    @JvmStatic
    fun getFileNameByUrl(url: String): String = url.substringBefore('?').substringAfterLast('/')

    @JvmStatic
    fun download(url: String, file: File, callback: DownloadCallback2) {
        val request = Request.Builder().url(url).build()
        httpClient.newCall(request).enqueue(DownloadCallback3(callback, file, 0))
    }
}
