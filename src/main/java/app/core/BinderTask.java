package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.mivato.oaid.OAIDException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The worker of one bound OAID service session: kind 4 asks the Honor OAID service
 * (HonorOaidConnection) through an IOAIDCallBack, any other kind reads the id through the provider
 * of an OaidServiceConnection. Results of a superseded session are dropped by the connection.
 */
public final class BinderTask implements Runnable {
    public final Object connection;
    public final IBinder binder;
    public final int sessionId;
    public final int kind;

    public BinderTask(Object connection, IBinder binder, int sessionId, int kind) {
        this.connection = connection;
        this.binder = binder;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            queryHonor((HonorOaidConnection) connection);
            return;
        }
        OaidServiceConnection service = (OaidServiceConnection) connection;
        try {
            service.complete(sessionId, service.callback.getOaid2(binder));
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            service.failSession(sessionId, t instanceof Exception ? (Exception) t : new OAIDException(t));
        }
    }

    /** Sends the query (transaction 1 with the callback binder) and waits up to 5 s for the callback. */
    private void queryHonor(HonorOaidConnection honor) {
        int[] code = {-1};
        boolean[] limited = {false};
        String[] oaid = new String[1];
        CountDownLatch latch = new CountDownLatch(1);
        boolean answered;
        try {
            OaidCallback callback = new OaidCallback(code, limited, oaid, latch);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                data.writeStrongBinder(callback);
                binder.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
            answered = latch.await(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // A superseded worker is interrupted; its session no longer counts.
            Thread.currentThread().interrupt();
            return;
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            honor.fail("Honor IOAIDCallBack exception: " + t.getMessage());
            return;
        }
        if (!answered) {
            honor.fail("Honor IOAIDCallBack timeout after 5000ms");
        } else if (limited[0]) {
            honor.fail("User has disabled advertising identifier");
        } else if (TextUtils.isEmpty(oaid[0])) {
            honor.fail("Honor IOAIDCallBack returned " + (oaid[0] == null ? "null" : "empty") + " OAID, code=" + code[0]);
        } else {
            String id = oaid[0];
            honor.finish(sessionId, () -> honor.getter.onOAIDGetComplete(id));
        }
    }
}
