/*
 * Runs an Android Looper on its own thread and exposes a Handler for it. start holds lock while
 * waiting on startedCondition, and run needs that same lock, so the signal cannot come too early
 * and handler is set once start returns. Both lock fields must be assigned before start.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Looper thread
 */
public final class LooperThread2 extends Thread {

    public Handler handler;

    public ReentrantLock lock;
    public Condition startedCondition;


    @Override
    public final void run() {
        lock.lock();
        Looper.prepare();
        handler = new Handler();
        startedCondition.signal();
        lock.unlock();
        Looper.loop();
    }

    @Override
    public final void start() {
        lock.lock();

        super.start();
        try {
            startedCondition.await();
        } catch (InterruptedException ignored) {
        }
        lock.unlock();
    }

}
