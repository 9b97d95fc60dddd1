package app.core;

import android.os.IBinder;

import com.mivato.oaid.OAIDException;

/**
 * The worker of one OaidServiceConnection session (kind 5): reads the id through the bound
 * service's binder and hands it, or the failure, to that session.
 */
public final class BinderTask implements Runnable {
    public final OaidServiceConnection connection;
    public final IBinder binder;
    public final int sessionId;
    public final int kind;

    public BinderTask(OaidServiceConnection connection, IBinder binder, int sessionId, int kind) {
        this.connection = connection;
        this.binder = binder;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            String oaid = connection.callback.getOaid2(binder);
            connection.complete(sessionId, oaid);
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            connection.failSession(sessionId, t instanceof Exception ? (Exception) t : new OAIDException(t));
        }
    }
}
