/*
 * Mixes a long seed into an int whose sign bit is always set.
 */
package com.garrilix.common.security;

public final class EcpmPulse {

    public static int pulse(long seed) {
        long value = seed ^ 0x6a09e667f3bcc909L;
        value = (value ^ (value >>> 29)) * -7046029288634856825L;
        value = value ^ (value >>> 32);
        // ORing Integer.MIN_VALUE keeps the result within Integer.MIN_VALUE to -1.
        return (int) (value ^ (value >>> 32)) | Integer.MIN_VALUE;
    }
}
