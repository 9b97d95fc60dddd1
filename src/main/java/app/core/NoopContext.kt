/*
 * A context element that is its own key, so it can be looked up, combined with or removed from a
 * task context. fold applies the operation once to this element. plus, get and minusKey hand off
 * to helper functions.
 */
package app.core

object NoopContext : ContextElement, ContextKey {

    override val key: ContextKey
        get() = this

    override fun plus(context: TaskContextImpl): TaskContextImpl =
        kotlin.coroutines.ud87.ရ(this, context)

    override fun <E : ContextElement?> get(key: ContextKey): E? {
        return kotlin.coroutines.ud87.ඇ(this, key)
    }

    override fun <R> fold(initial: R, operation: Function2<R?, ContextElement?, R?>): R {
        return operation.invoke(initial, this)
    }

    override fun minusKey(key: ContextKey): TaskContextImpl {
        return kotlin.coroutines.ud87.ᇈ(this, key)
    }

}
