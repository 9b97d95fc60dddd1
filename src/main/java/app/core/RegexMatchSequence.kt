/*
 * Holds an input, a start and end index, and a next-match function, and iterates through a
 * RangeIterator built on this instance.
 */
package app.core

class RegexMatchSequence(
    val input: CharSequence,
    val startIndex: Int,
    val endIndex: Int,
    getNextMatch: (CharSequence, Int) -> MatchResult
) : IterableSource<MatchResult> {
    val nextMatch: (CharSequence, Int) -> MatchResult = getNextMatch

    override fun iterator(): Iterator<MatchResult> {
        return RangeIterator(this)
    }
}
