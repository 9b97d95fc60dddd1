/*
 * Runnable that picks one of three actions by the integer kind fixed at construction and casts the
 * stored target to the type that action needs. Kind 0 invalidates a ComponentActivity's menu, kind
 * 1 hands a ComponentDialog to a static ComponentDialog method, and any other kind presses back on
 * an OnBackPressedDispatcher.
 */
package app.core;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedDispatcher;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int k = this.kind;
        Object t = this.target;
        // A target whose type does not match its kind fails with ClassCastException only when
        // run() executes, not at construction.
        switch (k) {
            case 0:
                ((ComponentActivity) t).invalidateMenu();
                return;
            case 1:
                ComponentDialog.ඇ((ComponentDialog) t);
                return;
            default:
                ((OnBackPressedDispatcher) t).onBackPressed();
        }
    }
}
