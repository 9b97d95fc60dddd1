/*
 * Replaces a successful HTTP response's compressed body with a decompressed one. After the request
 * is sent, the body is read through readLimited, which caps the input size. It is then inflated
 * with GZIP or Brotli, depending on which of two decrypted encoding names matches the response
 * header, and the same cap applies to the output. Decoded text becomes the new body; if decoding
 * yields nothing, the raw bytes already read become the body instead. Responses that fail the
 * success check, have no body, declare an oversized length or carry no encoding header pass
 * through unchanged.
 */
package app.core

import android.text.TextUtils
import com.prilarix.sdk.StringFog
import com.prilarix.sdk.http.RetrofitApiManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.brotli.dec.BrotliInputStream

/**
 * HTTP 响应解压缩拦截器
 * 支持 GZIP 和 Brotli 算法
 */
class DecompressInterceptor : Interceptor {

    companion object {
        /**
         * This cap is 12 × 1024 × 1024 = 12,582,912 bytes. It applies to the declared length, to
         * the compressed bytes read and to the decompressed output.
         */
        private const val MAX_RESPONSE_SIZE = 12L * 1024 * 1024

        /**
         * 从流中读取数据，超过 [MAX_RESPONSE_SIZE] 上限抛出 IOException
         */
        @JvmStatic
        fun readLimited(stream: InputStream): ByteArray {
            // Closes the given stream when done and reads it in 8 KB chunks. The running total is
            // checked before each write, so a body of exactly 12,582,912 bytes is returned, while
            // one more byte throws before it is buffered.
            return stream.use { input ->
                ByteArrayOutputStream(8192).use { buffer ->
                    val chunk = ByteArray(8192)
                    var total = 0L
                    var bytesRead: Int
                    while (input.read(chunk).also { bytesRead = it } != -1) {
                        total += bytesRead
                        if (total > MAX_RESPONSE_SIZE) {
                            throw IOException("Compressed response exceeds limit: $total")
                        }
                        buffer.write(chunk, 0, bytesRead)
                    }
                    buffer.toByteArray()
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // A header whose name is an erased (empty) string cannot be sent, so the request goes as it is.
        val headerName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val request = if (headerName.isEmpty()) chain.request() else chain.request().newBuilder().header(headerName, StringFog.decrypt(byteArrayOf(), byteArrayOf())).build()
        val response = chain.proceed(request)
        
        if (!RetrofitApiManager.isResponseSuccess(response) || response.body == null) {
            return response
        }
        
        val body = response.body!!
        // OkHttp reports -1 when the length is unknown, so such bodies pass this check and are
        // bounded only by readLimited below.
        val contentLength = body.contentLength()
        if (contentLength > MAX_RESPONSE_SIZE) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            return response
        }
        
        // A missing or empty encoding header means there is nothing to decompress, so the response
        // goes back unchanged.
        val contentEncoding = response.header(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: return response
        if (contentEncoding.isEmpty()) return response
        
        val responseBody = response.body ?: return response
        val contentType = responseBody.contentType()
        // Holds the decoded text. decompressedBytes keeps the raw bytes read, so a body can still
        // be rebuilt if decoding yields nothing.
        var decompressedContent: String? = null
        var decompressedBytes: ByteArray? = null
        
        
        // The comparison ignores case. An encoding that matches neither branch leaves both results
        // null, and the original response is returned at the end.
        if (StringFog.decrypt(byteArrayOf(), byteArrayOf()).equals(contentEncoding, ignoreCase = true)) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            // An IOException from the size cap here is outside the try below, so it leaves
            // intercept and fails the call.
            val rawBytes = readLimited(responseBody.byteStream())
            decompressedBytes = rawBytes
            val charsetName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            // An empty body skips inflation. decompressedBytes is then an empty array, and the
            // response gets an empty body at the end.
            if (rawBytes.isNotEmpty()) {
                try {
                    decompressedContent = ByteArrayInputStream(rawBytes).use { byteInputStream ->
                        GZIPInputStream(byteInputStream).use { gzipInputStream ->
                            ByteArrayOutputStream().use { buffer ->
                                val chunk = ByteArray(256)
                                // Counts inflated bytes so that a small compressed payload cannot
                                // expand past the cap. Crossing the cap throws, and the catch
                                // below handles it.
                                var total = 0
                                var len: Int
                                while (gzipInputStream.read(chunk).also { len = it } != -1) {
                                    total += len
                                    if (total > MAX_RESPONSE_SIZE) {
                                        throw IOException("GZIP output exceeds limit: $total")
                                    }
                                    buffer.write(chunk, 0, len)
                                }
                                buffer.toString(charsetName)
                            }
                        }
                    }
                } catch (e: IOException) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    e.message
                }
            }
        } else if (StringFog.decrypt(byteArrayOf(), byteArrayOf()).equals(contentEncoding, ignoreCase = true)) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val rawBytes = readLimited(responseBody.byteStream())
            decompressedBytes = rawBytes
            val inputStream = ByteArrayInputStream(rawBytes)
            
            // Failures here produce an empty string where the GZIP branch leaves null. Both count
            // as empty at the check after the branches.
            decompressedContent = try {
                BrotliInputStream(inputStream).use { brotliInputStream ->
                    ByteArrayOutputStream(8192).use { outputStream ->
                        val chunk = ByteArray(8192)
                        var total = 0L
                        var bytesRead: Int
                        while (brotliInputStream.read(chunk).also { bytesRead = it } != -1) {
                            total += bytesRead
                            if (total > MAX_RESPONSE_SIZE) {
                                // 超出上限时放弃解压结果
                                StringFog.decrypt(byteArrayOf(-36, 88, 97, -62), byteArrayOf())
                                StringFog.decrypt(byteArrayOf(-122, -30, 82, -122, -97, 85, -125, 34, -32, -93, 100, -45, -9, 83, -56, 90, -40, -64, 25, -36, -106, 55, -1, 34, -117, -51, 71, -116, -83, 82, -127, 9, -26, -93, 92, -63, -7, 121, -59, 87, -32, -50), byteArrayOf())
                                // Returns an empty string from the output-buffer lambda, which the
                                // outer use passes on as this branch's result.
                                return@use ""
                            }
                            outputStream.write(chunk, 0, bytesRead)
                        }
                        outputStream.toString(StringFog.decrypt(byteArrayOf(-45, 2, 25, 100, 64), byteArrayOf()))
                    }
                }
            } catch (e: Exception) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                ""
            }
        }
        
        // Only non-empty decoded text replaces the body. The new body keeps the original content
        // type, and two headers whose names come from StringFog.decrypt are removed.
        if (!TextUtils.isEmpty(decompressedContent)) {
            val newResponseBody = decompressedContent!!.toResponseBody(contentType)
            return response.newBuilder()
                .body(newResponseBody)
                .removeHeader(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .removeHeader(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .build()
        }
        
        // Reached when decoding failed, hit the cap or the body was empty. The original body
        // stream is already consumed, so the bytes read earlier must become the new body.
        if (decompressedBytes != null) {
            return response.newBuilder().body(decompressedBytes.toResponseBody(contentType)).build()
        }
        
        return response
    }
}
