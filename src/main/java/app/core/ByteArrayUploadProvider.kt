/*
 * Feeds a fixed byte array to Cronet as a request body, copying chunks into each buffer it is
 * handed and keeping the position in readOffset.
 */
package app.core

import java.nio.ByteBuffer
import kotlin.math.min
import org.chromium.net.UploadDataProvider
import org.chromium.net.UploadDataSink

class ByteArrayUploadProvider(
    @JvmField val data: ByteArray
) : UploadDataProvider() {
    @JvmField
    var readOffset = 0

    override fun getLength(): Long = data.size.toLong()

    override fun read(sink: UploadDataSink, buffer: ByteBuffer) {
        val remaining = data.size - readOffset
        // For example, 10 bytes with 4 free each time copies 4, 4, then 2.
        val bytesToCopy = min(remaining, buffer.remaining())
        buffer.put(data, readOffset, bytesToCopy)
        readOffset += bytesToCopy
        sink.onReadSucceeded(false)
    }

    override fun rewind(sink: UploadDataSink) {
        readOffset = 0
        sink.onRewindSucceeded()
    }
}
