/*
 * Keeps at most one Disposable, shared between threads, and disposes it when dispose is called; a
 * value set after disposal, or set while another value is held, is disposed at once.
 */
package app.core

import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class DisposableHolder {
    private val reference = AtomicReference<Disposable?>()
    val disposed = AtomicBoolean(false)

    // Only the first disposable is kept; any later one is disposed right away.
    fun setDisposable(value: Disposable) {
        if (reference.get() === value) {
            return
        }
        do {
            if (reference.compareAndSet(null, value)) {
                // Rechecks after storing, so a dispose call that raced with this set still
                // disposes the value.
                if (disposed.get()) {
                    reference.getAndSet(null)?.dispose()
                }
                return
            }
        } while (reference.get() == null)
        value.dispose()
    }

    fun dispose() {
        disposed.set(true)
        reference.getAndSet(null)?.dispose()
    }
}
