/*
 * Callback that settles a Promise according to kind. Kinds 0, 1 and 3 reject it with the result
 * cast to Exception, kind 2 fulfills it with the result, and any other kind passes the result and
 * the target, cast to Runnable, to Promise.ߦ.
 */
package app.core;

import org.chromium.base.Callback;
import org.chromium.base.Promise;

public final class PromiseCallback implements Callback<Object> {

    public final Object promise;
    /**
     * Not range-checked; any value other than 0 to 3 takes the default branch.
     */
    public final int kind;

    public PromiseCallback(Object promise, int kind) {
        this.kind = kind;
        this.promise = promise;
    }

    @Override
    public final void onResult(Object result) {
        int kind = this.kind;
        Object target = this.promise;
        switch (kind) {
            case 0:
                ((Promise) target).reject((Exception) result);
                return;
            case 1:
                ((Promise) target).reject((Exception) result);
                return;
            case 2:
                ((Promise) target).fulfill(result);
                return;
            case 3:
                ((Promise) target).reject((Exception) result);
                return;
            default:
                Promise.ߦ(result, (Runnable) target);
                return;
        }
    }
}
