/*
 * Runs one of three background jobs chosen by opcode: evaluating a script in a WebView, posting an
 * encrypted JSON report over HTTP, or compressing an image with Luban and reporting stages through
 * its handler. The constructors fill the same four fields in different orders, so the opcode must
 * match the constructor used.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import top.zibin.luban.Luban

class BackgroundTask : Runnable {
    @JvmField
    val opcode: Int
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val extra: Any?

    constructor(opcode: Int, target: Any?, payload: Any?, extra: Any?) {
        this.opcode = opcode
        this.target = target
        this.payload = payload
        this.extra = extra
    }


    /**
     * Used for the Luban path, where run reads target as Luban, payload as ConfigMarker and extra
     * as the Context.
     */
    constructor(target: Any?, context: Context?, payload: Any?, opcode: Int) {
        this.opcode = opcode
        this.target = target
        this.extra = context
        this.payload = payload
    }

    /**
     * Report constructor: payload holds the event name, extra the JSON to encrypt, and target a
     * string passed to the encryptor with it.
     */
    constructor(payload: String, extra: JSONObject, target: String) {
        this.opcode = 8
        this.payload = payload
        this.extra = extra
        this.target = target
    }

    /**
     * Any opcode other than 4 and 8 falls to the else branch, which casts target to Luban.
     */
    override fun run() {
        when (opcode) {
            4 -> {
                // Opcode 4 expects a WebView in payload and the script text in extra; any other
                // type throws ClassCastException out of run.
                val webView = payload as WebView
                val script = extra as String
                @Suppress("UNCHECKED_CAST")
                webView.evaluateJavascript(script, StringCallback() as android.webkit.ValueCallback<String>)
            }
            8 -> {
                val eventName = payload as String
                val info = extra as JSONObject
                val endpoint = target as String
                var connection: HttpURLConnection? = null
                var outputStream: OutputStream? = null
                var inputStream: InputStream? = null
                try {
                    val url = URL("https://analytics.oceanengine.com/sdk/app/")
                    connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.useCaches = false
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    connection.setRequestProperty("enable-encrypt", "1")
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.doOutput = true
                    connection.doInput = true
                    connection.connect()
                    outputStream = connection.outputStream
                    // The body is the encrypted form of info, built with the target string, and
                    // written as the bytes of its string form.
                    val encryptedData = OaidFactory.encrypt(endpoint, info)
                    val dataBytes = encryptedData.toString().toByteArray()
                    outputStream.write(dataBytes)
                    outputStream.close()
                    inputStream = connection.inputStream
                    val responseBytes = inputStream.readBytes()
                    val responseData = String(responseBytes)
                    // Parsing checks that the response is valid JSON; non-JSON text throws
                    // JSONException, which the catch below absorbs.
                    JSONObject(responseData)
                    inputStream.close()
                    val responseCode = connection.responseCode
                    connection.getHeaderField("X-Tt-Logid")
                    val message = "post: response: $responseCode\t" + connection.getHeaderField("X-Tt-Logid")
                } catch (e: Exception) {
                    // Every failure, including HTTP error codes that make inputStream throw, ends
                    // here and is not rethrown, so the caller gets no sign that the report failed.
                    if (connection != null) {
                        try {
                            connection.getHeaderField("X-Tt-Logid")
                        } catch (t: Exception) {
                            // Intentionally ignoring exceptions
                        }
                    }
                    val errorMessage = "request error" + e.message
                } finally {
                    connection?.disconnect()
                    outputStream?.close()
                    inputStream?.close()
                }

            }

            else -> {
                val compressor = target as Luban
                try {
                    val init = compressor.handler!!
                    // Message 1 goes out before compression starts, 0 carries the resulting file
                    // on success, and 2 carries the IOException on failure; receivers tell the
                    // stages apart by these what codes.
                    val reason = init.obtainMessage(1)
                    compressor.handler!!.sendMessage(reason)
                    val marker = extra as Context
                    val originMarker = payload as ConfigMarker
                    val file = Luban.compress(compressor, marker, originMarker)
                    val msg2 = compressor.handler!!.obtainMessage(0, file)
                    compressor.handler!!.sendMessage(msg2)
                } catch (e: IOException) {
                    val msg = compressor.handler!!.obtainMessage(2, e)
                    compressor.handler!!.sendMessage(msg)
                }
            }
        }
    }
}
