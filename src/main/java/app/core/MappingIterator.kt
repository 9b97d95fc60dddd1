/*
 * Maps each element of the underlying sequence through the transformer, lazily, as next is called.
 */
package app.core

internal class MappingIterator<T, R>(val from: VideoItemSequence<T, R>) : Iterator<R> {
    val iterator = from.sequence.iterator()
    override fun hasNext() = iterator.hasNext()
    override fun next() = from.transformer(iterator.next())
}
