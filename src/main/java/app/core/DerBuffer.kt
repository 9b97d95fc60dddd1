/*
 * Reads and writes one byte array through a single position cursor that both directions share.
 * Reads decode DER-style tag and length headers, advance position, and throw on truncated input.
 * Writes store values big-endian and grow the array through ensureCapacity when needed. Reading
 * starts at the offset given to the two-argument constructor, and writing after the no-argument
 * constructor starts at zero.
 */
package app.core

class DerBuffer {
    lateinit var buffer: ByteArray
    var position = 0

    constructor() { buffer = ByteArray(64) }

    constructor(data: ByteArray, offset: Int) {
        buffer = data
        position = offset
    }

    // Leaves the buffer unset.
    constructor(@Suppress("UNUSED_PARAMETER") unused: Int)

    /**
     * Returns the next byte as 0 to 255 and advances position, and throws once position reaches
     * the array end.
     */
    fun readByte(): Int {
        if (position >= buffer.size) throw Exception("EOF@$position")
        return buffer[position++].toInt() and 0xFF
    }

    /**
     * A first byte below 0x80 is the length itself; otherwise its low seven bits count the
     * big-endian length bytes that follow, so 0x82 0x01 0x00 gives 256. More than four bytes is
     * rejected, and four bytes with the top bit set wrap to a negative Int, which is rejected too.
     */
    fun readLength(): Int {
        val b = readByte().toInt() and 0xFF
        if (b < 0x80) return b
        val numBytes = b and 0x7F
        if (numBytes > 4) throw Exception("Length too long: $numBytes bytes@${position - 1}")
        var length = 0
        for (j in 0 until numBytes) length = (length shl 8) or (readByte().toInt() and 0xFF)
        if (length < 0) throw Exception("Negative length@${position - numBytes - 1}")
        return length
    }

    /**
     * Consumes one whole element: the tag byte, any long-form tag bytes up to the first without
     * bit 0x80, the length header, then the contents, which must fit in the rest of the array.
     */
    fun skipValue() {
        val firstByte = readByte().toInt() and 0xFF
        var tag: Int
        if ((firstByte and 0x1F) == 0x1F) { // Long form tag
            do {
                tag = readByte().toInt() and 0xFF
            } while ((tag and 0x80) != 0)
        }
        val length = readLength()
        if (length > buffer.size - position) throw Exception("EOF@$position")
        position += length
    }

    fun expectTag(expected: Int) {
        val tag = readByte().toInt() and 0xFF
        if (tag != expected) throw Exception("Expected tag 0x${expected.toString(16)}, got 0x${tag.toString(16)}@${position - 1}")
    }

    /**
     * Accepts only context-specific tags (class bits 0x80) and returns the tag number without the
     * constructed bit, so 0xA3 gives 3.
     */
    fun readContextTag(): Int {
        val tagByte = readByte().toInt() and 0xFF
        val tagClass = tagByte and 0xC0
        if (tagClass != 0x80) { throw Exception("Not context-specific: 0x${tagByte.toString(16)}@${position - 1}") }

        val tagNum = tagByte and 0x1F
        if (tagNum != 0x1F) return tagNum

        // Long form tag
        var result = 0
        while (true) {
            val cont = readByte().toInt() and 0xFF
            result = (result shl 7) or (cont and 0x7F)
            if ((cont and 0x80) == 0) break
        }
        return result
    }

    // Always reallocates: doubles the buffer, or grows it to exactly what is needed if that is larger.
    fun ensureCapacity(extra: Int) {
        // With 64 bytes, position 60 and extra 100, the doubled 128 is too small, so 160 is
        // allocated. Only bytes before position are copied.
        var newSize = buffer.size * 2
        if (newSize < position + extra) newSize = position + extra
        val newBuffer = ByteArray(newSize)
        System.arraycopy(buffer, 0, newBuffer, 0, position)
        buffer = newBuffer
    }

    fun writeByte(b: Int) {
        if (position + 1 > buffer.size) ensureCapacity(1)
        buffer[position++] = b.toByte()
    }

    fun writeBytes(src: ByteArray?, len: Int) {
        if (position + len > buffer.size) ensureCapacity(len)
        // A null source still moves position forward by len, leaving those bytes unwritten.
        if (src != null) System.arraycopy(src, 0, buffer, position, len)
        position += len
    }

    fun writeTwoBytes(hi: Int, lo: Int) {
        if (position + 2 > buffer.size) ensureCapacity(2)
        buffer[position++] = hi.toByte()
        buffer[position++] = lo.toByte()
    }

    /**
     * Writes a as one byte, then the low 16 bits of bc big-endian, so bc 0x1234 yields 0x12 0x34.
     */
    fun writeThreeBytes(a: Int, bc: Int) {
        if (position + 3 > buffer.size) ensureCapacity(3)
        buffer[position++] = a.toByte()
        buffer[position++] = ((bc shr 8) and 0xFF).toByte()
        buffer[position++] = (bc and 0xFF).toByte()
    }

    fun writeInt(value: Int) {
        if (position + 4 > buffer.size) ensureCapacity(4)
        buffer[position++] = ((value shr 24) and 0xFF).toByte()
        buffer[position++] = ((value shr 16) and 0xFF).toByte()
        buffer[position++] = ((value shr 8) and 0xFF).toByte()
        buffer[position++] = (value and 0xFF).toByte()
    }

    fun writeShort(value: Int) {
        if (position + 2 > buffer.size) ensureCapacity(2)
        buffer[position++] = ((value shr 8) and 0xFF).toByte()
        buffer[position++] = (value and 0xFF).toByte()
    }
}
