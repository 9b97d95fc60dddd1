/*
 * Creates shared aspect ratios reduced to lowest terms. create runs Euclid's algorithm on the two
 * sides, divides both by the divisor, and reuses the instance stored under the reduced "x:y" text.
 * parse splits a string and feeds its two parts into create. Ordering, equality and hashing all
 * use the float quotient, so two ratios with the same quotient compare equal, even if they were
 * built through the constructor and never reduced.
 */
package app.core;

import java.util.HashMap;

public final class AspectRatio implements Comparable {
    /**
     * Maps a reduced key such as "16:9" to the one instance create hands out for it.
     */
    public static final HashMap CACHE = new HashMap(16);

    public AspectRatio(int x, int y) {
        numerator = x;
        denominator = y;
    }

    public static AspectRatio create(int x, int y) {
        // Reduces x:y by their greatest common divisor before the cache lookup.
        int a = x;
        int b = y;
        // Euclid's algorithm. For 1920 and 1080, a ends at 120, which gives 16:9. For 16 and 9, a
        // ends at 1 and the values stay as they are.
        while (b != 0) {
            int temp = a % b;
            a = b;
            b = temp;
        }
        // When both inputs are 0, a stays 0, and the guard keeps the values undivided instead of
        // dividing by zero.
        int nx = a > 0 ? x / a : x;
        int ny = a > 0 ? y / a : y;
        String konstante = nx + ":" + ny;
        AspectRatio ratio = (AspectRatio) CACHE.get(konstante);
        if (ratio == null) {
            ratio = new AspectRatio(nx, ny);
            CACHE.put(konstante, ratio);
        }
        return ratio;
    }

    public static AspectRatio parse(String stringRepresentation) {
        String[] parts = stringRepresentation.split(":");
        // Accepts exactly two parts, so "4" and "4:3:2" both throw. A part that is not a number
        // also throws NumberFormatException, from parseInt.
        if (parts.length == 2) {
            int x = Integer.parseInt(parts[0]);
            int y = Integer.parseInt(parts[1]);
            return create(x, y);
        } else {
            throw new NumberFormatException("Illegal AspectRatio string. Must be x:y");
        }
    }

    public final int numerator;
    public final int denominator;

    public final float getRatio() {
        return (float) numerator / (float) denominator;
    }

    @Override
    public final int compareTo(Object other) {
        AspectRatio that = (AspectRatio) other;
        return Float.compare(this.getRatio(), that.getRatio());
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof AspectRatio)) return false;
        return getRatio() == ((AspectRatio) object).getRatio();
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(getRatio());
    }

    @Override
    public final String toString() {
        return numerator + ":" + denominator;
    }

}
