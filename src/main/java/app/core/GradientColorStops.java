package app.core;

import java.util.Arrays;

/**
 * 渐变色停止点
 */
public final class GradientColorStops {
    public final float[] fractions;
    public final int[] colors;

    /**
     * Keeps the given arrays without copying, so copyFrom changes are seen by anyone sharing them.
     */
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
        GradientColorStops gradientColorStops = (GradientColorStops) obj;
        return Arrays.equals(this.fractions, gradientColorStops.fractions) && Arrays.equals(this.colors, gradientColorStops.colors);
    }

    public int hashCode() {
        return (Arrays.hashCode(this.fractions) * 31) + Arrays.hashCode(this.colors);
    }

    /**
     * Copies as many entries as the source has colors; this instance's arrays must be at least
     * that long.
     */
    public void copyFrom(GradientColorStops gradientColorStops) {
        int i = 0;
        while (true) {
            if (i < gradientColorStops.colors.length) {
                this.fractions[i] = gradientColorStops.fractions[i];
                this.colors[i] = gradientColorStops.colors[i];
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Requires fractions sorted ascending for binarySearch; the result reuses the caller's array
     * as its fractions.
     */
    public GradientColorStops interpolateColors(float[] fArr) {
        int[] iArr = new int[fArr.length];
        for (int i = 0; i < fArr.length; i++) {
            float f = fArr[i];
            int binarySearch = Arrays.binarySearch(this.fractions, f);
            if (binarySearch >= 0) {
                iArr[i] = this.colors[binarySearch];
            } else {
                // Insertion point of a missed search. With fractions {0, 0.5, 1} and f = 0.25 it
                // is 1, so colors 0 and 1 blend at weight (0.25 - 0) / (0.5 - 0) = 0.5.
                int i2 = -(binarySearch + 1);
                if (i2 == 0) {
                    iArr[i] = this.colors[0];
                } else if (i2 == this.colors.length) {
                    iArr[i] = this.colors[this.colors.length - 1];
                } else {
                    int[] iArr2 = this.colors;
                    int i3 = i2 - 1;
                    int i4 = iArr2[i3];
                    int i5 = iArr2[i2];
                    float[] fArr2 = this.fractions;
                    iArr[i] = AppUtils.evaluateArgb((f - fArr2[i3]) / (fArr2[i2] - fArr2[i3]), i4, i5);
                }
            }
        }
        return new GradientColorStops(fArr, iArr);
    }
}
