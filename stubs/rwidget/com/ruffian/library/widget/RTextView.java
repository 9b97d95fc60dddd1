// Stand-in for RWidget's RTextView (com.ruffian.library.widget.RTextView): a TextView painted per state from its
// RWidget attributes.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class RTextView extends TextView {
    private RTextViewHelper helper;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RBackground.apply(this, context, attrs);
    }

    /** Repaints this view from code (corner radius, per-state colours). */
    public RTextViewHelper getHelper() {
        if (helper == null) {
            helper = new RTextViewHelper(this);
        }
        return helper;
    }
}
