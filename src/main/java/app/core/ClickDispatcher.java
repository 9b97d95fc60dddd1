/*
 * Click listener that routes each click to one of two static handlers, picked by an action code
 * fixed at construction.
 */
package app.core;

import android.view.View;

import com.sigmob.sdk.nativead.b;
import com.sigmob.sdk.nativead.w;

public final class ClickDispatcher implements View.OnClickListener {

    public final int action;

    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                b.ժ((b) obj, view);
                return;
            // Every nonzero action lands here, so target must then be a w or the cast fails.
            default:
                w.ඇ((w) obj, view);
                return;
        }
    }
}
