/*
 * Wraps an RxJava Disposable in a Runnable, so running the task disposes it; an int index is kept
 * alongside as a public field.
 */
package app.core;

import io.reactivex.rxjava3.disposables.Disposable;

public final class DisposeTask implements Runnable {
    public final int index;
    public final Disposable disposable;

    public DisposeTask(Disposable disposable, int index) {
        this.index = index;
        this.disposable = disposable;
    }

    @Override
    public final void run() {
        int index = this.index;
        disposable.dispose();
    }
}
