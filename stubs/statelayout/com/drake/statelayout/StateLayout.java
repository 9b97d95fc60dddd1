// Stand-in for StateLayout (com.drake.statelayout.StateLayout): a frame that shows either its own
// content or the layout named by its empty_layout attribute.
package com.drake.statelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class StateLayout extends FrameLayout {
    private final int emptyLayout;
    private View emptyView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateLayout);
        emptyLayout = a.getResourceId(R.styleable.StateLayout_empty_layout, 0);
        a.recycle();
    }

    public void showContent() {
        show(false);
    }

    public void showEmpty() {
        if (emptyView == null && emptyLayout != 0) {
            emptyView = LayoutInflater.from(getContext()).inflate(emptyLayout, this, false);
            addView(emptyView);
        }
        show(true);
    }

    private void show(boolean empty) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((child == emptyView) == empty ? VISIBLE : GONE);
        }
    }
}
