/*
 * Plain mutable holder grouping flags, an enabled switch, a tracker and an anchor view.
 */
package app.core;

import android.view.View;

/**
 * View state holder.
 */
public final class ViewState {
    public boolean enabled;
    public int flags;
    public ToolJsInterfaceHolder tracker;
    public View anchorView;
}
