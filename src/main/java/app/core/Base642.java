/*
 * Converts between byte arrays and standard Base64 text with the '+' and '/' alphabet and '='
 * padding. encode walks the input three bytes at a time through ENCODE_TABLE and pads the last
 * partial group. decode strips whitespace, checks each character with isBase64Char, and maps
 * characters back through DECODE_TABLE. Both tables are filled by the static blocks at the bottom
 * of the class. decode reports malformed text by returning null instead of throwing.
 */
package app.core;

public abstract class Base642 {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int bits = data.length * 8;
        if (bits == 0) {
            return "";
        }
        int remainderBits = bits % 24;
        int triplets = bits / 24;
        // Output holds 4 characters per started group of three bytes: 5 bytes give 40 bits, which
        // is one full triplet plus 16 remainder bits, so 8 characters.
        char[] out = new char[(remainderBits != 0 ? triplets + 1 : triplets) * 4];
        int index = 0;
        int encodedIndex = 0;
        for (int i = 0; i < triplets; i++) {
            byte first = data[index];
            byte second = data[index + 1];
            byte third = data[index + 2];
            index += 3;
            byte low4 = (byte) (second & 15);
            byte low2 = (byte) (first & 3);
            // the xor clears the sign extension so the shifts act unsigned
            byte high6 = (byte) ((first & ~0x7f) != 0 ? first >> 2 ^ 0xc0 : first >> 2);
            // For first = (byte) 0x80 (-128) the shift gives -32, and the xor leaves 0x20 = 32
            // after the cast, the same as an unsigned shift. The masks for second and third match
            // their shift distances.
            byte high4 = (byte) ((second & ~0x7f) != 0 ? second >> 4 ^ 0xf0 : second >> 4);
            byte high2 = (byte) ((third & ~0x7f) != 0 ? third >> 6 ^ 0xfc : third >> 6);
            out[encodedIndex++] = Base642.ENCODE_TABLE[high6];
            out[encodedIndex++] = Base642.ENCODE_TABLE[high4 | low2 << 4];
            out[encodedIndex++] = Base642.ENCODE_TABLE[low4 << 2 | high2];
            out[encodedIndex++] = Base642.ENCODE_TABLE[third & 0x3f];
        }

        // A single leftover byte gives two characters, the second holding only its low two bits
        // moved up, then two '='.
        if (remainderBits == 8) {
            byte first = data[index];
            byte low2 = (byte) (first & 3);
            byte high6 = (byte) ((first & ~0x7f) != 0 ? first >> 2 ^ 0xc0 : first >> 2);
            out[encodedIndex] = Base642.ENCODE_TABLE[high6];
            out[encodedIndex + 1] = Base642.ENCODE_TABLE[low2 << 4];
            out[encodedIndex + 2] = '=';
            out[encodedIndex + 3] = '=';
        } else if (remainderBits == 16) {
            byte first = data[index];
            byte second = data[index + 1];
            byte low4 = (byte) (second & 15);
            byte low2 = (byte) (first & 3);
            byte high4 = (byte) ((second & ~0x7f) != 0 ? second >> 4 ^ 0xf0 : second >> 4);
            byte high6 = (byte) ((first & ~0x7f) != 0 ? first >> 2 ^ 0xc0 : first >> 2);
            out[encodedIndex] = Base642.ENCODE_TABLE[high6];
            out[encodedIndex + 1] = Base642.ENCODE_TABLE[high4 | low2 << 4];
            // With two leftover bytes, the low four bits of the second byte fill the third
            // character with two zero bits below them, followed by one '='.
            out[encodedIndex + 2] = Base642.ENCODE_TABLE[low4 << 2];
            out[encodedIndex + 3] = '=';
        }

        // converts the output to a String
        return new String(out);
    }

    /**
     * Characters at 128 or above return false without indexing the 128-entry table. '=' and
     * whitespace hold -1 in DECODE_TABLE, so they count as outside the alphabet.
     */
    public static boolean isBase64Char(char c) {
        return (c < 128) ? (Base642.DECODE_TABLE[c] != -1) : false;
    }

    /**
     * Returns null when the length after whitespace removal is not a multiple of 4, when a
     * non-alphabet character appears outside the final block's padding, or when padding leaves
     * nonzero unused bits. Text made only of whitespace gives an empty array.
     */
    public static byte[] decode(String encoded) {
        byte[] result = null;
        if (encoded == null) {
            return null;
        }

        char[] encodedArray = encoded.toCharArray();
        int length;
        if (encodedArray == null) {
            length = 0;
        } else {
            // strip whitespace in place
            length = 0;
            // Kept characters are compacted to the front of the same array, and length counts
            // them, so later indexing stays below length.
            for (char c : encodedArray) {
                if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                    encodedArray[length] = c;
                    length++;
                }
            }
        }

        if (length % 4 != 0) {
            return null;
        }

        int blocks = length / 4;
        if (blocks == 0) {
            return new byte[0];
        }

        byte[] out = new byte[blocks * 3];
        int i = 0;
        int encodedIndex = 0;
        int index = 0;
        // Every block except the last must be four alphabet characters, so any '=' here rejects
        // the input.
        for (; i < blocks - 1; i++) {
            char c1 = encodedArray[encodedIndex];
            if (!Base642.isBase64Char(c1)) {
                return null;
            }
            char c2 = encodedArray[encodedIndex + 1];
            if (!Base642.isBase64Char(c2)) {
                return null;
            }
            char c3 = encodedArray[encodedIndex + 2];
            if (!Base642.isBase64Char(c3)) {
                return null;
            }
            char c4 = encodedArray[encodedIndex + 3];
            if (!Base642.isBase64Char(c4)) {
                return null;
            }
            encodedIndex += 4;
            byte b1 = Base642.DECODE_TABLE[c1];
            byte b2 = Base642.DECODE_TABLE[c2];
            byte b3 = Base642.DECODE_TABLE[c3];
            byte b4 = Base642.DECODE_TABLE[c4];
            out[index] = (byte) ((b1 << 2) | (b2 >> 4));
            out[index + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            // The (byte) cast drops the bits of b3 << 6 above bit 7, so only b3's low two bits sit
            // on top of b4.
            out[index + 2] = (byte) ((b3 << 6) | b4);
            index += 3;
        }

        // the last block may carry one or two '=' padding characters
        char c1 = encodedArray[encodedIndex];
        if (Base642.isBase64Char(c1)) {
            char c2 = encodedArray[encodedIndex + 1];
            if (Base642.isBase64Char(c2)) {
                byte b1 = Base642.DECODE_TABLE[c1];
                byte b2 = Base642.DECODE_TABLE[c2];
                char c3 = encodedArray[encodedIndex + 2];
                char c4 = encodedArray[encodedIndex + 3];
                if (Base642.isBase64Char(c3) && Base642.isBase64Char(c4)) {
                    byte b3 = Base642.DECODE_TABLE[c3];
                    byte b4 = Base642.DECODE_TABLE[c4];
                    out[index] = (byte) ((b1 << 2) | (b2 >> 4));
                    out[index + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
                    out[index + 2] = (byte) (b4 | (b3 << 6));
                    return out;
                }
                // With '==' only one byte is encoded, so the low four bits of b2 must be zero or
                // the text is rejected. At this point index equals i * 3, the number of bytes
                // already decoded.
                if (c3 == '=' && c4 == '=') {
                    if ((b2 & 15) != 0) {
                        return null;
                    }
                    int len = i * 3;
                    byte[] shorter = new byte[len + 1];
                    System.arraycopy(out, 0, shorter, 0, len);
                    shorter[index] = (byte) ((b1 << 2) | (b2 >> 4));
                    return shorter;
                }
                // Example: "TWE=" gives b1 = 19, b2 = 22 and b3 = 4. The bytes are 76 | 1 = 77 and
                // 96 | 1 = 97, and b3 & 3 is 0, so the block is accepted.
                if (c3 != '=' && c4 == '=') {
                    byte b3 = Base642.DECODE_TABLE[c3];
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    int len = i * 3;
                    result = new byte[len + 2];
                    System.arraycopy(out, 0, result, 0, len);
                    result[index] = (byte) ((b1 << 2) | (b2 >> 4));
                    result[index + 1] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
                }
            }
        }
        // result is still null here when c1 or c2 is outside the alphabet or the padding takes any
        // other form, such as '=' followed by a data character.
        return result;
    }

    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet.
     */
    public static final byte[] DECODE_TABLE = new byte[128];

    static {
        int i;
        for (i = 0; i < Base642.DECODE_TABLE.length; i++ ) {
            Base642.DECODE_TABLE[i] = (byte)-1;
        }
        for (i = 'Z'; i >= 'A'; i-- ) {
            Base642.DECODE_TABLE[i] = (byte)(i - 'A');
        }
        for (i = 'z'; i >= 'a'; i-- ) {
            Base642.DECODE_TABLE[i] = (byte)(i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i-- ) {
            Base642.DECODE_TABLE[i] = (byte)(i - '0' + 52);
        }
        Base642.DECODE_TABLE['+'] = 62;
        Base642.DECODE_TABLE['/'] = 63;
    }

    /**
     * Maps a 6-bit value to its character: 0-25 are 'A'-'Z', 26-51 'a'-'z', 52-61 '0'-'9', then
     * '+' and '/'. It is the inverse of DECODE_TABLE.
     */
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        int x, i;
        for (x = 0; x <= 25; x++ ) {
            Base642.ENCODE_TABLE[x] = (char)(x + 'A');
        }
        for (x = 26, i = 0; x <= 51; x++, i++ ) {
            Base642.ENCODE_TABLE[x] = (char)(i + 'a');
        }
        for (x = 52, i = 0; x <= 61; x++, i++ ) {
            Base642.ENCODE_TABLE[x] = (char)(i + '0');
        }
        Base642.ENCODE_TABLE[62] = '+';
        Base642.ENCODE_TABLE[63] = '/';
    }
}
