/*
 * Wraps an IGetter so that OAID results reach the delegate in one of two ways chosen by mode. In
 * mode 0 the first outcome sets a caller-supplied AtomicBoolean, cancels the pending timeout
 * Runnable on OAIDHelper.MAIN_HANDLER and calls the delegate directly. In other modes
 * OaidErrorTask or OaidDeliveryTask objects are posted to the main handler, carrying the delegate,
 * the completed flag and a context. The timeoutTask field is reused across modes: it must hold a
 * Runnable for mode 0 and a Context otherwise, or the casts throw ClassCastException.
 */
package app.core;

import android.content.Context;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDHelper;
import com.mivato.oaid.OAIDLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * In mode 0 the delegate gets at most one outcome, success or error, via the shared completed
 * flag. Other modes validate the value and post the outcome as a task to OAIDHelper.MAIN_HANDLER.
 */
public final class OaidCallbackWrapper implements IGetter {

    /**
     * Supplied by the caller so it can be shared; whichever callback first flips it from false to
     * true is the only one delivered in mode 0.
     */
    public final AtomicBoolean completed;
    public final IGetter delegate;
    public final Object timeoutTask;
    public final int mode;

    public OaidCallbackWrapper(final IGetter delegate, final AtomicBoolean completed, final Object timeoutTask, final int mode) {
        this.mode = mode;
        this.completed = completed;
        this.timeoutTask = timeoutTask;
        this.delegate = delegate;
    }

    @Override
    public final void onOAIDGetComplete(final String oaid) {
        switch(this.mode) {
            case 0: {
                // A null result is routed into the error path so it competes for the same
                // completed flag instead of reaching the delegate as null.
                if (oaid == null) {
                    OAIDLog.print("OAIDHelper -> complete callback received null OAID");
                    this.onOAIDGetError(new OAIDException("OAID is null"));
                    return;
                }
                // compareAndSet keeps delivery at most once even when callbacks arrive on
                // different threads.
                if (this.completed.compareAndSet(false, true)) {
                    // Removing the queued timeout Runnable keeps it from running after a result
                    // has been delivered.
                    OAIDHelper.MAIN_HANDLER.removeCallbacks((Runnable) this.timeoutTask);
                    // Exceptions from the delegate are logged and swallowed, so they never
                    // propagate back to whoever invoked this callback.
                    try {
                        this.delegate.onOAIDGetComplete(oaid);
                    } catch (final Throwable t) {
                        OAIDLog.print(t);
                    }
                }
                break;
            }
            default: {
                // When OAIDHelper.isInvalidOaid rejects the value, an error task is posted instead of the
                // result.
                if (OAIDHelper.isInvalidOaid(oaid)) {
                    OAIDLog.print("OAIDHelper -> manufacturer returned invalid OAID");
                    final OAIDException err = new OAIDException("OAID is invalid - user may have disabled ad tracking");
                    // The trailing int is passed to OaidErrorTask, which sets its meaning; the
                    // plain error path below passes 0.
                    OAIDHelper.MAIN_HANDLER.post(new OaidErrorTask(this.delegate, err, 1));
                    return;
                }
                // In this mode the stored object is the context
                OAIDHelper.MAIN_HANDLER.post(new OaidDeliveryTask(this.completed, (Context) this.timeoutTask, oaid, this.delegate, 5));
                break;
            }
        }
    }

    @Override
    public final void onOAIDGetError(Exception e) {
        switch(this.mode) {
            case 0: {
                // In mode 0 the delegate never receives a null exception.
                if (e == null) {
                    OAIDLog.print("OAIDHelper -> onOAIDGetError received null error, substituting default");
                    e = new OAIDException("Unknown OAID error");
                }
                if (this.completed.compareAndSet(false, true)) {
                    OAIDHelper.MAIN_HANDLER.removeCallbacks((Runnable) this.timeoutTask);
                    try {
                        this.delegate.onOAIDGetError(e);
                    } catch (final Throwable t) {
                        OAIDLog.print(t);
                    }
                }
                break;
            }
            default: {
                // Non-zero modes post the error as given, with no null substitution and no
                // completed check.
                OAIDHelper.MAIN_HANDLER.post(new OaidErrorTask(this.delegate, e, 0));
                break;
            }
        }
    }
}
