/*
 * Sends the result of an OkHttp call to one of two listener types, chosen by type. With 0, target
 * is a DownloadCallback2 and context is the destination File, and the body is copied into that
 * file. With any other value, target is a DownloadListener2 and context is an Android Context, and
 * the body stream goes to VideoDownloader.saveVideo. target and context are typed Any?, so a
 * mismatch with type only shows up at the casts inside these callbacks.
 */
package app.core

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadCallback3(private val target: Any?, private val context: Any?, private val type: Int) :
    Callback {
    /**
     * Type 0 reports transport errors with code -1 and turns a null message into "".
     * DownloadListener2 gets the message unchanged, which may be null.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (type) {
            0 -> {
                val target = target as DownloadCallback2?
                if (target != null) {
                    target.downloadFail(-1,e.message.orEmpty())
                }
            }
            else -> {
                val target = target as DownloadListener2?
                target?.onDownloadFailed(e.message)
            }
        }

    }

    override fun onResponse(call: Call, response: Response) {
        when (type) {
            0 -> {
                if (response.isSuccessful) {
                    val body = response.body
                    body?.contentLength()
                    // A missing body is reported below as an empty-file failure, not as an HTTP
                    // error.
                    val input = body?.byteStream()
                    if (input != null) {
                        val fileSavePath = context as File
                        var fos: FileOutputStream? = null
                        try {
                            fos = FileOutputStream(fileSavePath)
                            // Copies in 4096-byte chunks until read returns -1. Example: a
                            // 10000-byte body is written as 4096, 4096 and 1808 bytes.
                            val buf = ByteArray(4096)
                            var ch: Int = -1
                            while (input.read(buf).also {
                                    ch = it
                                } != -1) {
                                fos.write(buf, 0, ch)
                            }
                            fos.flush()
                            // Both streams are closed here and again in finally, so they are also
                            // released when a write fails partway.
                            fos.close()
                            input.close()
                        } catch (e: IOException) {
                            // After a write error, the partly written file stays on disk. The
                            // return skips the success callback, but finally still runs first.
                            val target = target as DownloadCallback2?
                            target?.downloadFail(-1, e.message.orEmpty())
                            return
                        } finally {
                            fos?.close()
                            input.close()
                        }
                        // This point is reached only when the whole copy finished without an
                        // IOException.
                        val target = target as DownloadCallback2?
                        if (target != null) {
                            target.downloadSuccess(fileSavePath)
                        }
                    } else {
                        val target = target as DownloadCallback2?
                        if (target != null) {
                            target.downloadFail(-1, "文件是空的")
                        }
                    }
                } else {
                    // The response is closed before code and message are read. These come from the
                    // status line, not the body, so they are still available.
                    response.close()
                    val target = target as DownloadCallback2?
                    if (target != null) {
                        target.downloadFail(response.code, response.message)
                    }
                }
            }
            else -> {
                if (!response.isSuccessful) {
                    response.close()
                    val target = target as DownloadListener2?
                    target?.onDownloadFailed("Unexpected code " + response)
                    return
                } else {
                    val body = response.body

                    if (body != null) {
                        try {
                            // The cast of context and any exception from saveVideo are both inside
                            // try, so either becomes onDownloadFailed. finally closes the body in
                            // every case.
                            val savedPath = VideoDownloader.saveVideo(context as Context, body.byteStream())
                            val target = target as DownloadListener2?
                            target?.onDownloadCompleted(savedPath)
                        } catch (e: Exception) {
                            val target = target as DownloadListener2?
                            target?.onDownloadFailed(e.message)
                        } finally {
                            body.close()
                        }
                    } else {
                        val target = target as DownloadListener2?
                        target?.onDownloadFailed("Response body is null")
                    }
                }
            }
        }
    }

}
