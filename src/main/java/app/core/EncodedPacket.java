/*
 * Serializes one binary frame into a single byte record. The record is a leading byte of 1, the
 * low bytes of two sample characters, the 8-byte little-endian timestamp, two random bytes, the
 * frame's type, flags and payload, the 2-byte little-endian padding value, two more random bytes,
 * a zero byte and a 4-byte random tail. build calls encode on the frame before reading its type,
 * flags and payload. The parts are joined in that fixed order and wrapped as an EncodedPacket of
 * kind 1.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;

public final class EncodedPacket extends SurfaceCallbackList {
    public static EncodedPacket build(String base64Sample, long timestampMs, BinaryFrame partitionedPacket, short cryptModePadding, PictureImageEngine mediaMetadata) throws UnsupportedEncodingException {
        SecureRandom secureRandom = SecureRandomProvider.sharedRandom;
        byte[] tempPacket = new byte[1];
        tempPacket[0] = (byte) 1;
        byte[] sampleData = new byte[2];
        // base64Sample must have at least two characters; each contributes only its low 8 bits, so
        // a character above 255 loses its high byte.
        sampleData[0] = (byte) (base64Sample.charAt(0) & 255);
        sampleData[1] = (byte) (base64Sample.charAt(1) & 255);
        byte[] cryptLen = new byte[8];
        // Little-endian order, lowest byte first: timestamp 0x0102 gives 02 01 00 00 00 00 00 00.
        cryptLen[0] = (byte) (timestampMs & 255);
        cryptLen[1] = (byte) ((timestampMs >> 8) & 255);
        cryptLen[2] = (byte) ((timestampMs >> 16) & 255);
        cryptLen[3] = (byte) ((timestampMs >> 24) & 255);
        cryptLen[4] = (byte) ((timestampMs >> 32) & 255);
        cryptLen[5] = (byte) ((timestampMs >> 40) & 255);
        cryptLen[6] = (byte) ((timestampMs >> 48) & 255);
        cryptLen[7] = (byte) ((timestampMs >> 56) & 255);
        byte[] randomPacket = new byte[2];
        SecureRandomProvider.getSecureRandom().nextBytes(randomPacket);
        partitionedPacket.encode();
        byte[] packetType = new byte[1];
        packetType[0] = partitionedPacket.type;
        byte[] packetFlag = new byte[1];
        packetFlag[0] = partitionedPacket.flags;
        // The payload is read only after encode has run, and it is cloned so later changes to the
        // frame do not alter this record.
        byte[] unknownLengthPacket = partitionedPacket.payload.clone();
        byte[] predictedSize = new byte[2];
        // Low byte first: a padding value of 0x1234 is stored as 0x34 then 0x12.
        predictedSize[0] = (byte) cryptModePadding;
        predictedSize[1] = (byte) (cryptModePadding >> 8);
        byte[] predictedBytes = new byte[2];
        SecureRandomProvider.getSecureRandom().nextBytes(predictedBytes);
        byte[] encodedMeta = new byte[0];
        // Throws NullPointerException when mediaMetadata is null; nothing from the object goes
        // into the record.
        mediaMetadata.getClass();
        byte[] padding = new byte[1];
        padding[0] = 0;
        byte[] paddingData = encodedMeta.clone();
        byte[] randomSuffix = new byte[4];
        SecureRandomProvider.getSecureRandom().nextBytes(randomSuffix);
        // The order of this array is the byte layout of the record.
        byte[][] parts = {tempPacket, sampleData, cryptLen, randomPacket, packetType, packetFlag, unknownLengthPacket, predictedSize, predictedBytes, padding, paddingData, randomSuffix};
        int totalLength = 0;
        // The total is 24 bytes plus the payload length, because every other part has a fixed size
        // and paddingData is empty.
        for (byte[] part : parts) {
            totalLength += part.length;
        }
        byte[] result = null;
        int pos = 0;
        for (byte[] part : parts) {
            if (result == null) {
                // The first part is copied into a buffer already sized to totalLength, so each
                // later part only needs an arraycopy at pos.
                result = Arrays.copyOf(part, totalLength);
                pos = part.length;
            } else {
                System.arraycopy(part, 0, result, pos, part.length);
                pos += part.length;
            }
        }
        return new EncodedPacket(result, 1);
    }

    public EncodedPacket(Object payload, int kind) {
        super(payload, kind);
    }
}
