/*
 * Margin layout params that also carry an int position and a LayoutExtra; the size constructor
 * sets them to 0 and null explicitly.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtraLayoutParams extends ViewGroup.MarginLayoutParams {
    public ExtraLayoutParams(int width, int height) {
        super(width, height);
        this.position = 0;
        this.extra = null;
    }

    public ExtraLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int position;
    public LayoutExtra extra;
}
