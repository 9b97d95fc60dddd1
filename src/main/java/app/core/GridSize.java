/*
 * Immutable width-by-height pair. Equality and hashing use both dimensions, but ordering compares
 * area alone, so 2x3 and 3x2 compare as 0 yet are not equal.
 */
package app.core;

public final class GridSize implements Comparable
{
    public final int width;
    public final int height;
    
    public GridSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
    
    /**
     * Swaps the two dimensions, e.g. 1920x1080 becomes 1080x1920.
     */
    public final GridSize transpose() {
        return new GridSize(this.height, this.width);
    }
    
    @Override
    public final int compareTo(final Object o) {
        final GridSize gridSize = (GridSize)o;
        // Returns the area difference, e.g. 4x5 against 3x6 gives 20 - 18 = 2, so 4x5 sorts after
        // it.
        return this.width * this.height - gridSize.width * gridSize.height;
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = false;
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof GridSize) {
            final GridSize gridSize = (GridSize)o;
            if (this.width == gridSize.width && this.height == gridSize.height) {
                b = true;
            }
        }
        return b;
    }
    
    @Override
    public final int hashCode() {
        // width rotated by 16 bits, mixed with height
        return (this.width >>> 16 | this.width << 16) ^ this.height;
    }
    
    @Override
    public final String toString() {
        // Formats as width, the letter x, then height, e.g. 1920x1080.
        return this.width + "x" + this.height;
    }
}
