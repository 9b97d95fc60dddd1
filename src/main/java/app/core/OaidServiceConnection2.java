/*
 * Binds to an OAID service and arranges for exactly one outcome, either a connection or an error.
 * bindOaidService starts the bind and posts a timeout task on the main looper. Whichever of
 * onServiceConnected or reportError first flips completed cancels that timeout, and later arrivals
 * are ignored or unbound. A successful connection hands the binder to a ResultPost on a daemon
 * thread, and errors go to the IGetter. Unbinding is guarded so unbindService runs at most once
 * per successful bind.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OaidServiceConnection2 implements ServiceConnection {
    // Set once a connection or an error has been handled, so only one outcome is reported.
    public final AtomicBoolean completed = new AtomicBoolean(false);
    public final Context context;
    public final IGetter getter;
    /**
     * Result of bindService; unbindOaidService only calls unbindService when this is true.
     */
    public volatile boolean bound;
    public final long timeoutMillis;
    /**
     * Delayed task created in bindOaidService and posted only if no outcome has arrived yet. It is
     * cleared under this object's lock by whichever outcome wins.
     */
    public volatile DispatchRunnable2 timeoutTask;
    /**
     * Records that unbinding was asked for, so a bind that succeeds afterwards is undone at once.
     */
    public final AtomicBoolean unbindRequested = new AtomicBoolean(false);
    /**
     * Keeps unbindService from running twice. It is reset if the call throws, so a later request
     * can retry.
     */
    public final AtomicBoolean unbound = new AtomicBoolean(false);
    public final BinderReader resultCallback;
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Cancels any pending timeout, unbinds, then notifies the getter. Callback exceptions are only
     * logged so they do not escape into the caller, which may be a framework binding callback.
     */
    public final void reportError(Exception error) {
        if (this.completed.compareAndSet(false, true)) {
            synchronized (this) {
                DispatchRunnable2 runnable = this.timeoutTask;
                if (runnable != null) {
                    MAIN_HANDLER.removeCallbacks(runnable);
                    this.timeoutTask = null;
                }
            }
            this.unbindOaidService();
            try {
                this.getter.onOAIDGetError(error);
            } catch (Throwable callbackError) {
                OAIDLog.print(callbackError);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Disconnection is only logged; it neither completes the request nor unbinds.
        OAIDLog.print("OAIDService has been disconnected: ", name.getClassName());
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        this.reportError(new OAIDException("OAID service binding died: " + name.getClassName()));
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        this.reportError(new OAIDException("OAID service returned null binding: " + name.getClassName()));
    }

    public final void unbindOaidService() {
        this.unbindRequested.set(true);
        if (this.bound && this.unbound.compareAndSet(false, true)) {
            try {
                this.context.unbindService(this);
                OAIDLog.print("OAIDService has been unbound");
            } catch (Throwable unbindError) {
                this.unbound.set(false);
                OAIDLog.print(unbindError);
            }
        }
    }

    public final void bindOaidService(Intent oaidServiceIntent) {
        this.timeoutTask = new DispatchRunnable2(this, 29);
        try {
            // BIND_AUTO_CREATE starts the service if it is not running. A true return only means a
            // connection callback may follow later.
            this.bound = this.context.bindService(oaidServiceIntent, this, Context.BIND_AUTO_CREATE);
            if (this.bound) {
                if (this.unbindRequested.get()) {
                    this.unbindOaidService();
                }

                // Checking completed under the lock keeps a timeout from being posted after a
                // connection or error has already cleared timeoutTask.
                synchronized (this) {
                    if (!this.completed.get()) {
                        if (this.timeoutTask != null) {
                            MAIN_HANDLER.postDelayed(this.timeoutTask, this.timeoutMillis);
                        }
                    }
                }

                OAIDLog.print("OAIDService has been bound: ", oaidServiceIntent);
            } else {
                // A false return becomes an error; the connection stays registered even after a
                // refused bind, so it is released here.
                try {
                    this.context.unbindService(this);
                } catch (Throwable unbindError) {
                    OAIDLog.print(unbindError);
                }
                this.reportError(new OAIDException("Service binding failed"));
            }
        } catch (Throwable bindError) {
            // Throwables that are not Exceptions, such as Errors, are wrapped in OAIDException so
            // the getter always receives an Exception.
            this.reportError(bindError instanceof Exception ? (Exception) bindError : new OAIDException(bindError));
        }

    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        // A connection that arrives after an error or another connection already completed the
        // request is unbound and dropped.
        if (!this.completed.compareAndSet(false, true)) {
            this.unbindOaidService();
            return;
        }

        synchronized (this) {
            DispatchRunnable2 runnable = this.timeoutTask;
            if (runnable != null) {
                MAIN_HANDLER.removeCallbacks(runnable);
                this.timeoutTask = null;
            }
        }

        OAIDLog.print("OAIDService has been connected: ", name.getClassName());
        try {
            // ResultPost receives this connection, the component name and the binder on a daemon
            // thread named for the service, so the main thread is not blocked and the thread
            // cannot keep the process alive.
            Thread thread = new Thread((Runnable) (new ResultPost(5, this, name, binder)), "JLOAID-Service-Remote");
            thread.setDaemon(true);
            thread.start();
        } catch (Throwable t) {
            OAIDLog.print(t);
            Exception error;
            if (t instanceof Exception) {
                error = (Exception) t;
            } else {
                error = new OAIDException(t);
            }

            // completed is already true at this point, so reportError would do nothing; the getter
            // is notified directly and the service unbound afterwards.
            try {
                this.getter.onOAIDGetError(error);
            } catch (Throwable callbackError) {
                OAIDLog.print(callbackError);
            }

            this.unbindOaidService();
        }

    }

    public OaidServiceConnection2(Context context, IGetter getter, BinderReader binderReader) {
        super();
        // The context is passed through DeviceUtils.toApplicationContext before it is stored, and
        // it is the one used for binding and unbinding.
        this.context = DeviceUtils.toApplicationContext(context);
        this.getter = getter;
        this.resultCallback = binderReader;
        // Fixed three-second wait between binding and the timeout task running.
        this.timeoutMillis = 3000L;
    }
}
