// Stand-in for RWidget's RLinearLayout (com.ruffian.library.widget.RLinearLayout): a LinearLayout painted per state from its
// RWidget attributes.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RLinearLayout extends LinearLayout {
    public RLinearLayout(Context context) {
        this(context, null);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RBackground.apply(this, context, attrs);
    }
}
