package app.core

/** Runs a Kotlin block where a [Runnable] is wanted (kind: 1 auth, 2 push report, 3 TaskUtils). */
class FunctionRunnable(private val block: () -> Unit, val kind: Int) : Runnable {
    override fun run() {
        block()
    }
}
