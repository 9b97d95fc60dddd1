// Stand-in for ShapeView's ShapeTextView (com.hjq.shape.view.ShapeTextView): a TextView whose background is painted
// from its shape_* attributes.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hjq.shape.drawable.ShapeBackground;

public class ShapeTextView extends TextView {
    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, context, attrs);
    }
}
