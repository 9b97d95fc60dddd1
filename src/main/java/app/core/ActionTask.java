/*
 * Runs one of several fixed calls on the target object, chosen by the action number. Actions 0 and
 * 1 both cast the target to f and call E(). Any other value casts it to AdActivity and passes it
 * to AdActivity.ရ.
 */
package app.core;

import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.downloader.f;

public final class ActionTask implements Runnable {
    public final int action;
    public final Object target;

    /**
     * The target comes first and the action second; the action decides how target is cast later.
     */
    public ActionTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = action;
        Object target = this.target;
        // A target that does not match the cast for its action fails with ClassCastException only
        // when run() executes, not at construction.
        switch (i) {
            case 0:
                ((f) target).E();
                return;
            case 1:
                ((f) target).E();
                return;
            default:
                AdActivity.ရ((AdActivity) target);
                return;
        }
    }
}
