/*
 * Moves events queued from any thread onto this handler's looper thread and passes each one to
 * eventBus.invokeSubscriber. enqueue and handleMessage share the queue and the handlerActive flag
 * under the instance lock, so at most one delivery message is outstanding. One run drains the
 * queue, but after 10 ms it posts a fresh message and returns, so the looper can handle other
 * work.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

/**
 * Delivers queued events on the looper thread of this handler.
 */
public final class HandlerPoster extends Handler {

    public final TypedHolder queue;
    public final int maxMillisInsideHandler;
    public final EventBus eventBus;
    /**
     * True from the moment a delivery message is sent until a run finds the queue empty; it is
     * guarded by this.
     */
    public boolean handlerActive;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
        maxMillisInsideHandler = 10;
        queue = new TypedHolder(13);
    }

    public final void enqueue(Object o, Callback2 callback) {
        PooledMessage pendingPost = PooledMessage.obtain(o, callback);
        synchronized (this) {
            queue.offer(pendingPost);
            // Only the first enqueue after an idle period sends a message; later events are picked
            // up by the run already pending.
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message", 0);
                }
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PooledMessage pendingPost = queue.poll();
                // The second poll under the lock closes a race with enqueue. An event offered
                // after the first poll, but before handlerActive is cleared, would otherwise wait
                // with no message to deliver it.
                if (pendingPost == null) {
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                eventBus.invokeSubscriber(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // The budget counts from the start of this run, not per event, so one slow
                // subscriber can use it all up.
                if (timeInMethod >= maxMillisInsideHandler) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message", 0);
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // Clears the flag on a normal exit or when a subscriber throws, so a later enqueue
            // sends a new message. It stays true only when a follow-up message was sent.
            handlerActive = rescheduled;
        }
    }
}
