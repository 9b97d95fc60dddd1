/*
 * Lazily splits source.input into the ranges lying between successive matches. hasNext and next
 * both call computeNext at most once per element, and it caches the range in currentRange while
 * state records whether a range is pending. A positive endIndex caps how many ranges are produced,
 * and the last range always runs to the end of the input.
 */
package app.core

class RangeIterator(private val source: RegexMatchSequence) : Iterator<IntRange> {
    private var nextSearchIndex = 0
    private var rangeStart: Int
    private var currentRange: IntRange? = null
    // -1: not computed yet, 0: exhausted, 1: currentRange holds the next element
    private var state = -1
    private var hitCount = 0

    init {
        // The start is clamped to 0..input.length, so a negative startIndex begins at 0.
        this.rangeStart = source.startIndex.coerceIn(0, source.input.length)
        this.nextSearchIndex = this.rangeStart
    }

    private fun computeNext() {
        val nextIndex = this.nextSearchIndex
        // Reaching -1 means the final range has already been returned.
        if (nextIndex < 0) {
            this.state = 0
            this.currentRange = null
            return
        }

        val limit = this.source.endIndex
        // hitCount only advances when the limit is positive; with limit 2, the second call fails
        // the test and returns the remainder.
        if ((limit <= 0 || ++this.hitCount < limit) && nextIndex <= this.source.input.length) {
            val match = this.source.nextMatch(this.source.input, nextIndex)
            if (match == null) {
                // With no further match, the rest of the input is the last range; if rangeStart
                // equals the length, it is empty.
                this.currentRange = this.rangeStart..this.source.input.lastIndex
                this.nextSearchIndex = -1
            } else {
                val start = match.component1()
                // For "a,b", a match at 1 gives 0..0, and the next search starts at 2.
                this.currentRange = this.rangeStart until start
                val nextStart = start + match.component2()
                this.rangeStart = nextStart
                // A zero-length match would be found again at the same index, so the search moves
                // one past it.
                this.nextSearchIndex = if (match.component2() == 0) nextStart + 1 else nextStart
            }
        } else {
            this.currentRange = this.rangeStart..this.source.input.lastIndex
            this.nextSearchIndex = -1
        }

        this.state = 1
    }

    override fun next(): IntRange {
        if (this.state == -1) {
            computeNext()
        }

        if (this.state == 0) {
            throw NoSuchElementException()
        }

        // A state of 1 means computeNext has just set currentRange.
        val result = this.currentRange as IntRange
        this.currentRange = null
        // Resetting to -1 makes the next call compute the following range.
        this.state = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (this.state == -1) {
            computeNext()
        }
        return this.state == 1
    }
}
