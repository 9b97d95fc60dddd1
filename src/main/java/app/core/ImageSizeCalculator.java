/*
 * Computes a downscaled bitmap size for given source dimensions. The long side and the
 * short-to-long ratio choose a starting sample size, which is then doubled until width times
 * height times four bytes fits under the heap size, capped at 100 MiB. It returns a two-element
 * array of width and height.
 */
package app.core;

public final class ImageSizeCalculator {
    public static final ImageSizeCalculator INSTANCE = new ImageSizeCalculator();

    // Picks a sample size from the aspect ratio and long side, then doubles it until the bitmap fits in memory.
    public static int[] computeScaledSize(int width, int height) {
        int scaledWidth = -1;
        if (width == 0 && height == 0) {
            // Only the case where both sides are zero returns {-1, -1}. A single zero side gives a
            // ratio of 0, which later yields a sample size of 1.
            return new int[]{-1, -1};
        }
        int evenWidth;
        // Odd sides are rounded up to even only for choosing the sample size; the final division
        // uses the original width and height.
        if (width % 2 == 1) {
            evenWidth = width + 1;
        } else {
            evenWidth = width;
        }
        int evenHeight;
        if (height % 2 == 1) {
            evenHeight = height + 1;
        } else {
            evenHeight = height;
        }
        int max = Math.max(evenWidth, evenHeight);
        float min = (float) Math.min(evenWidth, evenHeight) / max;
        int sampleSize;
        // For near-square images, for example 4000x3000 with a ratio of 0.75, a long side from
        // 1664 up to but not including 4990 gives a sample size of 2. That yields 2000x1500, which
        // needs 12,000,000 bytes and fits.
        if (min <= 1.0f && min > 0.5625) {
            if (max >= 1664) {
                if (max < 4990) {
                    sampleSize = 2;
                } else if (4991 <= max && max < 10240) {
                    sampleSize = 4;
                } else {
                    sampleSize = max / 1280;
                }
            } else {
                sampleSize = 1;
            }
        } else {
            double ratio = min;
            // Ratios of exactly 16:9 or slightly narrower take the else branch, for example
            // 1080x1920 with a ratio of 0.5625 gives 1920/1280 = 1. Other ratios, such as
            // 1080x2400 with a ratio of 0.45, give ceil(2400 / 2844.4) = 1.
            if (!(ratio <= 0.5625) || !(ratio > 0.5)) {
                sampleSize = Math.max(1, (int) Math.ceil(max / (1280.0 / ratio)));
            } else {
                sampleSize = max / 1280;
                if (sampleSize == 0) {
                    sampleSize = 1;
                }
            }
        }
        long memoryLimit = Runtime.getRuntime().totalMemory();
        if (memoryLimit > 104857600L) {
            memoryLimit = 104857600L;
        }
        boolean fits = false;
        int scaledHeight = -1;
        while (!fits) {
            scaledWidth = width / sampleSize;
            scaledHeight = height / sampleSize;
            if (scaledWidth * scaledHeight * 4 > memoryLimit) {
                sampleSize *= 2;
                continue;
            }
            fits = true;
        }
        return new int[]{scaledWidth, scaledHeight};
    }
}
