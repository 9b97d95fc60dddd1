/*
 * In mode 0, delivers at most one OAID outcome to the wrapped getter. The shared AtomicBoolean
 * guard lets whichever of success or error arrives first win, and ignores later calls. In other
 * modes the guard object is a HuaweiOaidProvider2: successes are forwarded directly, and errors
 * trigger fallbackToReflectionThread.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import com.mivato.oaid.IGetter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceOaidGetter implements IGetter {

    public final int mode;
    public final Object guard;
    public final IGetter getter;

    public OnceOaidGetter(Object lock, IGetter getter, int mode) {
        this.mode = mode;
        this.guard = lock;
        this.getter = getter;
    }

    @Override
    public void onOAIDGetComplete(String str) {
        IGetter getter2;
        switch (mode) {
            case 0:
                // A null OAID is rerouted as an OAIDException through onOAIDGetError, so it
                // competes for the same guard as a real error.
                if (str == null) {
                    onOAIDGetError(new OAIDException("OAID is null"));
                } else if (((AtomicBoolean) guard).compareAndSet(false, true)) {
                    try {
                        getter2 = getter;
                        getter2.onOAIDGetComplete(str);
                    } catch (Throwable th) {
                        // An exception thrown by the getter goes to rethrowIfFatal instead of
                        // propagating, and the guard stays set, so no later outcome is delivered.
                        ErrorReporter.rethrowIfFatal(th);
                    }
                }
                break;
            default:
                getter2 = getter;
                getter2.onOAIDGetComplete(str);
                break;
        }
    }

    @Override
    public void onOAIDGetError(Exception e) {
        switch (mode) {
            case 0:
                // A null exception is replaced, so the getter never receives null.
                Exception exc = e == null ? new OAIDException("Unknown OAID error") : e;
                if (((AtomicBoolean) guard).compareAndSet(false, true)) {
                    try {
                        getter.onOAIDGetError(exc);
                    } catch (Throwable th) {
                        ErrorReporter.rethrowIfFatal(th);
                    }
                }
                break;
            default:
                HuaweiOaidProvider2 huawei = (HuaweiOaidProvider2) guard;
                huawei.fallbackToReflectionThread(getter);
                break;
        }
    }
}
