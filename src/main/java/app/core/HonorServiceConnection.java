/*
 * Listens for the connection to the Honor OAID service. When a non-null binder arrives, it
 * schedules a five-second task on the main handler and hands the binder to a daemon worker thread.
 * A null binder, a null binding, a dead binding or a failed thread start all lead to fallback.
 * Fallback cancels that task, unbinds and asks the owner to fetch the ID asynchronously with the
 * same getter. Atomic flags keep fallback and unbind from repeating across callbacks.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.OAIDLog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HonorServiceConnection implements ServiceConnection {

    public final OaidService owner;

    public final AtomicBoolean fallbackDone;
    public final AtomicBoolean unbound;
    public final DispatchRunnable2 timeoutTask;
    
    public final IGetter getter;

    public volatile boolean bound;

    public HonorServiceConnection(OaidService owner, IGetter getter) {
        this.owner = owner;
        this.fallbackDone = new AtomicBoolean(false);
        this.unbound = new AtomicBoolean(false);
        this.timeoutTask = new DispatchRunnable2(this, 28);
        this.getter = getter;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        OAIDLog.print("Honor HnOaIdService connected: " + name);
        // A connection that arrives after fallback has already run is not used; it is only
        // released.
        if (this.fallbackDone.get()) {
            this.unbind();
        } else if (service == null) {
            this.fallback("Honor HnOaIdService returned null binder");
        } else {
            // Removing the task first leaves only one pending timeout if the service connects
            // again.
            OaidService.mainHandler.removeCallbacks(this.timeoutTask);
            OaidService.mainHandler.postDelayed(this.timeoutTask, 5000L);
            try {
                Thread workerThread = new Thread(new ActionRunnable2(this, service, 16), "JLOAID-Honor-IOAIDCallBack");
                workerThread.setDaemon(true);
                workerThread.start();
            } catch (Throwable t) {
                this.fallback("Honor IOAIDCallBack worker start failed: " + t.getMessage());
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        OAIDLog.print("Honor HnOaIdService disconnected: " + name);
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        this.fallback("Honor HnOaIdService returned null binding: " + name);
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        this.fallback("Honor HnOaIdService binding died: " + name);
    }

    public final void unbind() {
        // Nothing happens unless bound is set, and only the first call goes ahead; if
        // unbindService throws, unbound is cleared so a later call can try again.
        if (this.bound && this.unbound.compareAndSet(false, true)) {
            try {
                this.owner.context.unbindService(this);
            } catch (Throwable t) {
                this.unbound.set(false);
                OAIDLog.print(t);
            }
        }
    }

    public final void fallback(String message) {
        // compareAndSet lets only the first of several failing callbacks start the fallback fetch.
        if (this.fallbackDone.compareAndSet(false, true)) {
            OaidService.mainHandler.removeCallbacks(this.timeoutTask);
            this.unbind();
            OAIDLog.print(message + ", fallback to SDK reflection");
            this.owner.getOaidAsync(this.getter);
        }

    }
}
