/*
 * Decodes and encodes Base64 using lookup tables from Base64Tables. decode reads four-character
 * groups as a small state machine, with a fast path for runs of whole valid groups. It skips
 * characters the table marks as skippable, accepts missing padding, and throws
 * IllegalArgumentException for anything else. It sizes its buffer from the input length and trims
 * it at the end. encode writes four characters for every three bytes and pads the last group with
 * '='; encodeToString turns that result into a US-ASCII string.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public abstract class Base64Codec2 {
    public static OaidSource instance;
    public static boolean initialized;

    public static byte[] decode(final byte[] input) {
        int length = input.length;
        // Upper bound on the output, since four characters give at most three bytes: 8 characters
        // reserve 6 bytes. Skipped characters and padding only lower the real count, and the array
        // is trimmed below.
        int capacity = length * 3 / 4;
        byte[] output = new byte[capacity];
        int[] table = Base64Tables.decodeTable;
        int position = 0;
        // state counts the digits gathered in the current group (0 to 3); 4 means one '=' came
        // after two digits, and 5 means padding is complete and only skippable characters may
        // follow.
        int state = 0;
        int value = 0;
        int outPosition = 0;
        while (position < length) {
            if (state == 0) {
                // Fast path: whole groups of four valid characters
                while (position + 4 <= length) {
                    // Packs four 6-bit digits into one 24-bit value. Any negative table entry
                    // keeps the sign bit set through the shifts and the OR, so value < 0 means the
                    // group holds a skippable or padding character and the slow path must take it.
                    // Example: digits 19, 22, 5, 46 give 0x4D616E, written as the bytes 0x4D,
                    // 0x61, 0x6E.
                    value = table[input[position] & 0xFF] << 18 | table[input[position + 1] & 0xFF] << 12
                            | table[input[position + 2] & 0xFF] << 6 | table[input[position + 3] & 0xFF];
                    if (value < 0) {
                        break;
                    }
                    output[outPosition + 2] = (byte) value;
                    output[outPosition + 1] = (byte) (value >> 8);
                    output[outPosition] = (byte) (value >> 16);
                    outPosition += 3;
                    position += 4;
                }
                // Whole groups used up the input; without this break the read below would index
                // past the end.
                if (position >= length) {
                    break;
                }
            }
            // The table maps skippable characters to -1 and padding to -2
            int digit = table[input[position++] & 0xFF];
            switch (state) {
                case 0: {
                    if (digit >= 0) {
                        state++;
                        value = digit;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                }
                case 1: {
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        state++;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                }
                case 2: {
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        state++;
                    } else if (digit == -2) {
                        // Padding after two digits: their 12 bits hold one byte, so the low four
                        // bits are shifted off.
                        output[outPosition++] = (byte) (value >> 4);
                        state = 4;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                }
                case 3: {
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        output[outPosition + 2] = (byte) value;
                        output[outPosition + 1] = (byte) (value >> 8);
                        output[outPosition] = (byte) (value >> 16);
                        outPosition += 3;
                        state = 0;
                    } else if (digit == -2) {
                        // Padding after three digits: 18 bits hold two bytes, so the two low bits
                        // are dropped and the rest splits into a high and a low byte.
                        output[outPosition + 1] = (byte) (value >> 2);
                        output[outPosition] = (byte) (value >> 10);
                        outPosition += 2;
                        state = 5;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                }
                case 4: {
                    if (digit == -2) {
                        state++;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                }
                case 5: {
                    if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }

        // Input that ends inside a group: one lone digit, or a single '=' after two digits, cannot
        // complete and is rejected. Two or three digits with no padding are decoded as if padded.
        switch (state) {
            case 1:
            case 4: {
                throw new IllegalArgumentException("bad base-64");
            }
            case 2: {
                output[outPosition++] = (byte) (value >> 4);
                break;
            }
            case 3: {
                output[outPosition++] = (byte) (value >> 10);
                output[outPosition++] = (byte) (value >> 2);
                break;
            }
            default: {
                break;
            }
        }

        byte[] result = output;
        // Copies into an exact-size array only when skipped characters, padding or a short last
        // group left the buffer partly unused.
        if (outPosition != capacity) {
            result = new byte[outPosition];
            System.arraycopy(output, 0, result, 0, outPosition);
        }

        return result;
    }

    public static    String encodeToString(byte[] input) {
        try {
            String encoded = new String(encode(input), "US-ASCII");
            return encoded;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support US-ASCII, so this path is not expected to run.
            throw new AssertionError(e);
        }
    }

    public static byte[] encode(byte[] input) {
        int length = input.length;
        byte[] alphabet = Base64Tables.encodeTable;
        // Four characters for each full group, plus one padded group for any remainder: 5 bytes
        // give 4 + 4 = 8 characters.
        int outLength = length / 3 * 4;
        byte[] output;
        if (length % 3 > 0) {
            output = new byte[outLength + 4];
        } else {
            output = new byte[outLength];
        }

        // Starts negative, so the countdown does not reach zero and no line breaks are written
        int lineCountdown = -1;
        int position = 0;
        int outPosition;

        for (outPosition = 0; position + 3 <= length; position += 3) {
            int value = (input[position] & 255) << 16 | (input[position + 1] & 255) << 8 | input[position + 2] & 255;
            output[outPosition] = alphabet[value >> 18 & 63];
            output[outPosition + 1] = alphabet[value >> 12 & 63];
            output[outPosition + 2] = alphabet[value >> 6 & 63];
            output[outPosition + 3] = alphabet[value & 63];
            outPosition += 4;
            if (--lineCountdown == 0) {
                output[outPosition++] = 10;
                lineCountdown = 19;
            }
        }

        int remaining = length - position;
        if (remaining == 1) {
            // One leftover byte is shifted up to 12 bits, which gives two characters and then two
            // '=' (61 in ASCII).
            int value = (input[position] & 255) << 4;
            output[outPosition] = alphabet[value >> 6 & 63];
            output[outPosition + 1] = alphabet[value & 63];
            output[outPosition + 2] = 61;
            output[outPosition + 3] = 61;
        } else if (remaining == 2) {
            // Two leftover bytes are shifted up to 18 bits, which gives three characters and one
            // '='.
            int value = (input[position] & 255) << 10 | (input[position + 1] & 255) << 2;
            output[outPosition] = alphabet[value >> 12 & 63];
            output[outPosition + 1] = alphabet[value >> 6 & 63];
            output[outPosition + 2] = alphabet[value & 63];
            output[outPosition + 3] = 61;
        }
        return output;
    }
}
