package app.core;

import com.mivato.oaid.OAIDException;

/** Hands a failed Honor OAID lookup to its getter as an OAIDException (kind 0). */
public final class FailRunnable implements Runnable {
    public final int kind;
    public final String message;
    public final HonorOaidConnection connection;

    public FailRunnable(int kind, String message, HonorOaidConnection connection) {
        this.kind = kind;
        this.message = message;
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.getter.onOAIDGetError(new OAIDException(message));
    }
}
