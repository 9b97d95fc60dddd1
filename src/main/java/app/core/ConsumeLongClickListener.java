/*
 * Long-click listener that returns true for every long press, which marks the event as consumed.
 */
package app.core;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
