package app.core;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the APK Signing Block (the block just before a zip's central directory) and its id-value pairs.
 */
public final class JsonSerializer3 {

    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    /** The whole signing block and its offset in the file. */
    public static final class Footer {
        public final ByteBuffer data;
        public final long offset;

        Footer(ByteBuffer data, long offset) {
            this.data = data;
            this.offset = offset;
        }
    }

    private JsonSerializer3() {
    }

    public static Footer readFooter(FileChannel channel) throws IOException, SignatureNotFoundException {
        long size = channel.size();
        if (size < 22) {
            throw new IOException("not a zip: " + size + " bytes");
        }
        // End of central directory: signature 0x06054b50, followed by at most a 65,535 byte comment.
        int tailSize = (int) Math.min(size, 22 + 0xffff);
        ByteBuffer tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(tail, size - tailSize);
        int eocd = -1;
        for (int i = tailSize - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xffff) == tailSize - 22 - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            throw new IOException("no end of central directory");
        }
        long centralDir = tail.getInt(eocd + 16) & 0xffffffffL;
        if (centralDir < 32) {
            throw new SignatureNotFoundException("APK too small for an APK Signing Block");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(footer, centralDir - 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block before the central directory");
        }
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + blockSize);
        }
        long start = centralDir - blockSize - 8;
        if (start < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + start);
        }
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(block, start);
        block.flip();
        if (block.getLong(0) != blockSize) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Footer(block, start);
    }

    /** The id-value pairs of a signing block read by {@link #readFooter}, each value a view of the block. */
    public static Map<Integer, ByteBuffer> parseBlocks(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("truncated id-value pair");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new SignatureNotFoundException("id-value pair length out of range: " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            ByteBuffer value = pairs.slice();
            value.limit((int) length - 4);
            result.put(id, value);
            pairs.position(next);
        }
        return result;
    }
}
