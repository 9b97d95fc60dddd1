/*
 * Passes the view to ud87.ရ only if a view was set before run; a null view makes it a no-op.
 */
package app.core;

import android.view.View;

public final class ViewCleanupTask implements Runnable {
    public View view;

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.view;
        if (view != null) {
            com.lxj.xpopup.util.ud87.ရ(view);
        }
    }
}
