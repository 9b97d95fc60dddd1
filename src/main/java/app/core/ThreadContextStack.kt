/*
 * Stores thread-context elements with their saved values in call order, and restore hands each
 * saved value back to its element from last to first.
 */
package app.core

class ThreadContextStack(@JvmField val context: ContextElement2, size: Int) {
    private val values = arrayOfNulls<Any>(size)
    private val elements = arrayOfNulls<ThreadContextElement>(size)
    private var index = 0

    fun append(element: ThreadContextElement, value: Any?) {
        values[index] = value
        elements[index++] = element
    }

    fun restore(newContext: ContextElement2) {
        for (i in elements.size - 1 downTo 0) {
            // restore expects append to have filled all size slots; an empty slot throws here.
            val element = elements[i]!!
            val value = values[i]
            element.restoreThreadContext(newContext, value)
        }
    }
}
