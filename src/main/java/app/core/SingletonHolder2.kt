/*
 * Lazily creates one instance per holder with double-checked locking: the volatile cachedValue is
 * read without the lock first, and the creator runs only once under the holder's monitor, then is
 * dropped.
 */
package app.core

abstract class SingletonHolder2<T : Any>(creator: () -> T) {
    @Volatile
    @JvmField
    var cachedValue: T? = null

    @JvmField
    var initializer: (() -> T)? = creator

    fun getInstance(): T {
        val value = cachedValue
        if (value !== null) return value
        return synchronized(this) {
            val value1 = cachedValue
            if (value1 !== null) value1
            else {
                val created = initializer!!()
                cachedValue = created
                initializer = null
                created
            }
        }
    }
}
