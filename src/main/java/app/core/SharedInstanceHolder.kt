/*
 * Lazily creates and returns one shared InstanceHolder; synchronized so concurrent callers of get
 * do not both create it.
 */
package app.core

object SharedInstanceHolder {
    @Synchronized
    fun get(): InstanceHolder {
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = InstanceHolder()
        }
        return InstanceHolder.instance!!
    }
}
