/*
 * Runnable that performs one of two Toolbar operations: action 0 invalidates the menu so it is
 * rebuilt, and any other value collapses the expanded action view.
 */
package app.core;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarAction implements Runnable {
    public final int action;
    public final Toolbar toolbar;

    public ToolbarAction(Toolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        int action = this.action;
        Toolbar toolbar = this.toolbar;
        switch (action) {
            case 0:
                toolbar.invalidateMenu();
                return;
            // Every non-zero action collapses, not only 1.
            default:
                toolbar.collapseActionView();
                return;
        }
    }
}
