/*
 * Ties a context key to a base key through an unchecked cast function, so that polymorphic lookups
 * can match either this key or the root key at the end of any chain of such keys.
 */
package app.core

/**
 * 抽象上下文键。
 */
public abstract class AbstractCoroutineContextKey<B : ContextElement, E : B>
internal constructor(
    baseKey: ContextKey<B>,
    private val safeCast: (element: ContextElement) -> E?
) : ContextKey<E> {
    /**
     * Walks one level and reuses the parent's already-resolved root, so for chain C→B→A, where A
     * is a plain key, C.topmostKey is A.
     */
    private val topmostKey: ContextKey<*> = if (baseKey is AbstractCoroutineContextKey<*, *>)
        baseKey.topmostKey else baseKey

    /**
     * Matches by identity only: this key itself or the root base key, never an intermediate key in
     * the chain.
     */
    internal fun isSubKey(key: ContextKey<*>): Boolean = key === this || topmostKey === key

    /**
     * Returns null when the element is not of type E, as decided by the lambda given at
     * construction.
     */
    internal fun tryCast(element: ContextElement): E? = safeCast(element)
}
