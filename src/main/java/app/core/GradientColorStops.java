/*
 * Holds a gradient as parallel arrays of stop positions and ARGB colors, compared and hashed by
 * array content. copyFrom overwrites this instance's stops in place from another instance.
 * interpolateColors resamples the gradient at new positions and returns a new instance. Resampling
 * relies on binary search, so fractions must be sorted ascending.
 */
package app.core;

import java.util.Arrays;

/**
 * 渐变色停止点
 */
public final class GradientColorStops {
    /**
     * Stop positions in ascending order; entry i pairs with colors[i].
     */
    public final float[] fractions;
    public final int[] colors;

    public GradientColorStops(float[] fractions, int[] colors) {
        this.fractions = fractions;
        this.colors = colors;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GradientColorStops.class != obj.getClass()) {
            return false;
        }
        GradientColorStops other = (GradientColorStops) obj;
        return Arrays.equals(this.fractions, other.fractions) && Arrays.equals(this.colors, other.colors);
    }

    public int hashCode() {
        // Combines both array hashes so instances that are equal under equals also hash alike.
        return (Arrays.hashCode(this.fractions) * 31) + Arrays.hashCode(this.colors);
    }

    /**
     * Copies source.colors.length entries into the existing arrays; if this instance's arrays are
     * shorter, an ArrayIndexOutOfBoundsException is thrown.
     */
    public void copyFrom(GradientColorStops source) {
        int i = 0;
        while (true) {
            if (i < source.colors.length) {
                this.fractions[i] = source.fractions[i];
                this.colors[i] = source.colors[i];
                i++;
            } else {
                return;
            }
        }
    }

    public GradientColorStops interpolateColors(float[] sampleFractions) {
        int[] sampleColors = new int[sampleFractions.length];
        for (int i = 0; i < sampleFractions.length; i++) {
            float fraction = sampleFractions[i];
            int searchResult = Arrays.binarySearch(this.fractions, fraction);
            // An exact hit on a stop takes that stop's color unchanged.
            if (searchResult >= 0) {
                sampleColors[i] = this.colors[searchResult];
            } else {
                // Insertion point of a missed search. With fractions {0, 0.5, 1} and fraction = 0.25
                // it is 1, so colors 0 and 1 blend at weight (0.25 - 0) / (0.5 - 0) = 0.5.
                int insertionPoint = -(searchResult + 1);
                // Before the first stop the first color is used, e.g. fraction -0.1 with stops {0,
                // 0.5, 1}.
                if (insertionPoint == 0) {
                    sampleColors[i] = this.colors[0];
                } else if (insertionPoint == this.colors.length) {
                    // Past the last stop the last color is used.
                    sampleColors[i] = this.colors[this.colors.length - 1];
                } else {
                    int lower = insertionPoint - 1;
                    int lowerColor = this.colors[lower];
                    int upperColor = this.colors[insertionPoint];
                    // The weight runs from 0 at the lower stop to 1 at the upper stop and is
                    // blended by evaluateArgb.
                    sampleColors[i] = AppUtils.evaluateArgb((fraction - this.fractions[lower]) / (this.fractions[insertionPoint] - this.fractions[lower]), lowerColor, upperColor);
                }
            }
        }
        // The returned instance keeps the caller's sampleFractions array itself rather than a
        // copy.
        return new GradientColorStops(sampleFractions, sampleColors);
    }
}
