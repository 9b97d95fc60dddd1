/*
 * Wraps a lambda as a Runnable; run() calls it for every index.
 */
package app.core

class ActionRunnable4(private val action: () -> Unit, private val index: Int) : Runnable {
    override fun run() {
        when (index) {
            0 -> action()
            else -> action()
        }
    }
}
