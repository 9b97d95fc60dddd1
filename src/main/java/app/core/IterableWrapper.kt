package app.core

// Sequence whose elements come from an iterable, a builder block or an iterator, chosen by kind
class IterableWrapper(
    private val source: Any?,
    private val kind: Int
) : ItemSequence<Any> {
    /**
     * Kinds 0 and 1 give a fresh iterator per call. Any other kind returns the same source
     * iterator, which can be consumed only once.
     */
    override fun iterator(): Iterator<Any> = when (kind) {
        0 -> (source as Iterable<Any>).iterator()
        1 -> SequenceBuilderIterator<Any>().also { iter ->
            @Suppress("UNCHECKED_CAST")
            val block = source as (Any?, Any?) -> Any?
            iter.nextStep = DebugLog.createCoroutine(block, iter, iter)
        }
        else -> source as Iterator<Any>
    }
}
