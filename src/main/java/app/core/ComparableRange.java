package app.core;

/**
 * Both bounds belong to the range: the start is its minimum and the end its maximum.
 */
public interface ComparableRange {
    /**
     * The minimum value in the range.
     */
    Comparable getStart();

    /**
     * The maximum value in the range (inclusive).
     */
    Comparable getEndInclusive();
}
