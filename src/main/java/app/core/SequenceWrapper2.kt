/*
 * Adapts a SequenceSource to IterableSource, iterating through SequenceWrapperIterator over
 * itself.
 */
package app.core

class SequenceWrapper2(sequence: SequenceSource) : IterableSource {
    @JvmField
    val sequence: IterableSource = sequence

    override fun iterator(): Iterator<Any?> = SequenceWrapperIterator(this)
}
