/*
 * Binds to an OAID service and delivers at most one result or error to the IGetter. bind creates
 * the connection, calls bindService and posts a timeout on the main handler; onServiceConnected
 * starts a daemon worker running BinderTask with the current session id, and the worker reports
 * back through complete or failSession. Binding callbacks and errors end the request through fail.
 * The finished flag, won once by compareAndSet under the object lock, decides which path reports;
 * mSessionId increases on every finish and disconnect, so reports from stale workers are dropped.
 * Each finishing path cancels the timeout and unbinds.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mivato.oaid.IGetter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class OaidServiceConnection implements ServiceConnection {

    /**
     * Shared main-thread handler on which timeout runnables are posted and removed.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Numbers worker threads across all connections, giving names JL-OAID-Service-1,
     * JL-OAID-Service-2 and so on.
     */
    public static final AtomicInteger THREAD_COUNTER = new AtomicInteger();
    /**
     * Worker of the current session; set to null when a session ends, so only one caller takes and
     * interrupts it.
     */
    public volatile Thread thread;
    /**
     * Result of bindService; unbind calls unbindService only when this is true.
     */
    public volatile boolean serviceBound;
    public volatile ActionRunnable5 timeoutRunnable;

    /**
     * Set once when the request ends; fail, failSession and complete each proceed only if they win
     * it.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Stops a second worker from starting for the same session; reset when a session ends or the
     * service disconnects.
     */
    public final AtomicBoolean threadStarted = new AtomicBoolean(false);
    /**
     * Each worker is started with the value current at that moment, and every finish or disconnect
     * increments it, so an older worker's report no longer matches.
     */
    public final AtomicInteger mSessionId = new AtomicInteger();
    /**
     * Records that an unbind was asked for, even before bindService has returned, so bind can
     * finish it afterwards.
     */
    public final AtomicBoolean unbinding = new AtomicBoolean(false);
    /**
     * Lets unbindService run at most once; reset if the call throws so a later unbind can try
     * again.
     */
    public final AtomicBoolean unbound = new AtomicBoolean(false);
    public final Context context;
    public final IGetter getter;
    public final OaidProvider callback;
    public final long timeoutMs;

    public OaidServiceConnection(Context context, IGetter getter, OaidProvider callback) {
        this.context = ErrorReporter.getAppContext(context);
        this.getter = getter;
        this.callback = callback;
        // Fixed at 3000 ms; Math.max keeps it at least 1 ms.
        this.timeoutMs = Math.max(1L, 3000L);
    }

    public static void bind(Context context, Intent intent, IGetter getter, OaidProvider callback) {
        // A null context with a non-null getter gets an error; with a null getter nothing can be
        // told and the call does nothing.
        if (context != null && getter != null) {
            OaidServiceConnection connection = new OaidServiceConnection(context, getter, callback);
            // Created before binding, so a fail during bindService removes it and sets it to null,
            // and the check below then skips posting it.
            connection.timeoutRunnable = new ActionRunnable5(connection, 13);
            try {
                // A false result ends the request at once with an error.
                if (!(connection.serviceBound = connection.context.bindService(intent, connection, Context.BIND_AUTO_CREATE))) {
                    // the connection stays registered even after a refused bind, so release it
                    try {
                        connection.context.unbindService(connection);
                    } catch (Throwable unbindError) {
                        ErrorReporter.rethrowIfFatal(unbindError);
                    }
                    connection.fail(new OAIDException("Service binding failed"));
                } else {
                    // an unbind may have been requested while the binding was in progress
                    if (connection.unbinding.get()) {
                        connection.unbind();
                    }
                    // Checked under the lock so the timeout is not posted after another path has
                    // already ended the request and removed it.
                    synchronized (connection) {
                        if (!connection.finished.get() && connection.timeoutRunnable != null) {
                            MAIN_HANDLER.postDelayed(connection.timeoutRunnable, connection.timeoutMs);
                        }
                    }
                }
            } catch (Throwable error) {
                ErrorReporter.rethrowIfFatal(error);
                // Throwables that are not Exceptions are wrapped in an OAIDException, since fail
                // only takes an Exception.
                connection.fail(error instanceof Exception ? (Exception) error : new OAIDException(error));
            }
        } else if (getter != null) {
            try {
                getter.onOAIDGetError(new OAIDException("Invalid OAID service binding arguments"));
            } catch (Throwable error) {
                ErrorReporter.rethrowIfFatal(error);
            }
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        this.fail(new OAIDException("OAID service binding died: " + (name != null ? name.flattenToShortString() : "<unknown>")));
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        this.fail(new OAIDException("OAID service returned null binding: " + (name != null ? name.flattenToShortString() : "<unknown>")));
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder == null) {
            this.fail(new OAIDException("OAID service returned a null Binder: " + (name != null ? name.flattenToShortString() : "<unknown>")));
            return;
        }
        Throwable startError;
        int sessionId;
        synchronized (this) {
            boolean alreadyFinished = this.finished.get();
            startError = null;
            if (alreadyFinished) {
                // -1 marks a connection that arrived after the request ended and only needs
                // unbinding.
                sessionId = -1;
            } else {
                // A repeated connection while a worker is running returns without starting another
                // one.
                if (!this.threadStarted.compareAndSet(false, true)) {
                    return;
                }
                sessionId = this.mSessionId.incrementAndGet();
                try {
                    Thread worker = new Thread(new BinderTask(this, binder, sessionId, 5), "JL-OAID-Service-" + THREAD_COUNTER.incrementAndGet());
                    // A daemon thread does not by itself keep the JVM from exiting.
                    worker.setDaemon(true);
                    this.thread = worker;
                    worker.start();
                } catch (Throwable error) {
                    // A failed start leaves no worker; the error is reported after the lock is
                    // released.
                    this.thread = null;
                    startError = error;
                }
            }
        }
        if (sessionId < 0) {
            this.unbind();
            return;
        }
        // Reported outside the lock so the getter's callback does not run while this object is
        // locked.
        if (startError != null) {
            ErrorReporter.rethrowIfFatal(startError);
            this.fail(startError instanceof Exception ? (Exception) startError : new OAIDException(startError));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Thread worker;
        synchronized (this) {
            if (this.finished.get()) {
                return;
            }

            // A disconnect does not end the request: it bumps the session so the old worker's
            // report is ignored and clears threadStarted so a reconnect can start a new worker,
            // while the timeout stays posted.
            this.mSessionId.incrementAndGet();
            this.threadStarted.set(false);
            worker = this.thread;
            this.thread = null;
        }

        // A worker that itself triggered this path is not interrupted.
        if (worker != null && worker != Thread.currentThread()) {
            worker.interrupt();
        }

    }

    public final void reportError(Exception error) {
        try {
            // A null error is replaced, so the getter never receives null.
            this.getter.onOAIDGetError(error == null ? new OAIDException("Unknown OAID error") : error);
        } catch (Throwable callbackError) {
            ErrorReporter.rethrowIfFatal(callbackError);
        }

    }

    public final void fail(Exception error) {
        Thread worker;
        synchronized (this) {
            // Only the first finishing call gets past here; any later fail returns at once.
            if (!this.finished.compareAndSet(false, true)) {
                return;
            }

            this.mSessionId.incrementAndGet();
            this.threadStarted.set(false);
            worker = this.thread;
            this.thread = null;
            ActionRunnable5 timeout = this.timeoutRunnable;
            if (timeout != null) {
                MAIN_HANDLER.removeCallbacks(timeout);
                this.timeoutRunnable = null;
            }
        }

        if (worker != null && worker != Thread.currentThread()) {
            worker.interrupt();
        }

        this.unbind();
        this.reportError(error);
    }

    /**
     * Ends the request with an error on behalf of the worker of sessionId. Example: a worker
     * started with session 1 sees the id move to 2 after a disconnect, so its failSession(1, ...)
     * is dropped.
     */
    public final void failSession(int sessionId, Exception error) {
        Thread worker;
        synchronized (this) {
            // only the current, still running session may finish the request
            if (this.finished.get() || !this.threadStarted.get() || this.mSessionId.get() != sessionId
                    || !this.finished.compareAndSet(false, true)) {
                return;
            }

            this.mSessionId.incrementAndGet();
            this.threadStarted.set(false);
            worker = this.thread;
            this.thread = null;
            ActionRunnable5 timeout = this.timeoutRunnable;
            if (timeout != null) {
                MAIN_HANDLER.removeCallbacks(timeout);
                this.timeoutRunnable = null;
            }
        }

        if (worker != null && worker != Thread.currentThread()) {
            worker.interrupt();
        }

        this.unbind();
        this.reportError(error);
    }

    public final void unbind() {
        // Recorded even when serviceBound is still false, so bind can complete the unbind once
        // bindService returns true.
        this.unbinding.set(true);
        if (this.serviceBound && this.unbound.compareAndSet(false, true)) {
            try {
                this.context.unbindService(this);
            } catch (Throwable error) {
                ErrorReporter.rethrowIfFatal(error);
                this.unbound.set(false);
            }
        }

    }

    /**
     * Delivers a worker's result under the same session checks as failSession, but neither clears
     * thread nor interrupts any worker, and unbinds before passing oaid to the getter.
     */
    public final void complete(int sessionId, String oaid) {
        synchronized (this) {
            // only the current, still running session may finish the request
            if (this.finished.get() || !this.threadStarted.get() || this.mSessionId.get() != sessionId
                    || !this.finished.compareAndSet(false, true)) {
                return;
            }

            this.mSessionId.incrementAndGet();
            this.threadStarted.set(false);
            ActionRunnable5 timeout = this.timeoutRunnable;
            if (timeout != null) {
                MAIN_HANDLER.removeCallbacks(timeout);
                this.timeoutRunnable = null;
            }
        }

        this.unbind();

        try {
            this.getter.onOAIDGetComplete(oaid);
        } catch (Throwable error) {
            ErrorReporter.rethrowIfFatal(error);
        }

    }
}
