/*
 * Wraps a CompositeDisposable with its own flag, so a child added after disposal is disposed at
 * once. runAndDispose runs its action only for the first caller to set the flag, and it disposes
 * the children even if the action throws.
 */
package app.core

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class TaskScope : Disposable {
    val disposed = AtomicBoolean(false)
    val composite = CompositeDisposable()

    override fun dispose() {
        disposed.set(true)
        composite.dispose()
    }

    override fun isDisposed(): Boolean = disposed.get()

    fun addDisposable(disposable: Disposable) {
        if (disposed.get()) { disposable.dispose(); return }
        val added = composite.add(disposable)
        // Checks again after adding in case dispose() ran between the first check and the add.
        if (added && disposed.get()) composite.remove(disposable)
    }

    fun runAndDispose(action: Runnable) {
        if (!disposed.compareAndSet(false, true)) return
        try { action.run() } finally { composite.dispose() }
    }
}
