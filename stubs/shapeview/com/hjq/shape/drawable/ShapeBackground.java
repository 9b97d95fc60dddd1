// Part of the ShapeView stand-in (com.hjq.shape): paints a view's background from its shape_*
// attributes (fill, pressed / disabled fill, corner radius, stroke, gradient).
package com.hjq.shape.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hjq.shape.R;

public final class ShapeBackground {
    private ShapeBackground() {
    }

    public static void apply(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        try {
            if (a.getIndexCount() == 0) {
                return;
            }
            GradientDrawable normal = shape(a, a.getColor(R.styleable.ShapeView_shape_solidColor, 0));
            if (!a.hasValue(R.styleable.ShapeView_shape_solidPressedColor)
                    && !a.hasValue(R.styleable.ShapeView_shape_solidDisabledColor)) {
                view.setBackground(normal);
                return;
            }
            StateListDrawable states = new StateListDrawable();
            if (a.hasValue(R.styleable.ShapeView_shape_solidDisabledColor)) {
                states.addState(new int[]{-android.R.attr.state_enabled},
                        shape(a, a.getColor(R.styleable.ShapeView_shape_solidDisabledColor, 0)));
            }
            if (a.hasValue(R.styleable.ShapeView_shape_solidPressedColor)) {
                states.addState(new int[]{android.R.attr.state_pressed},
                        shape(a, a.getColor(R.styleable.ShapeView_shape_solidPressedColor, 0)));
            }
            states.addState(new int[]{}, normal);
            view.setBackground(states);
        } finally {
            a.recycle();
        }
    }

    private static GradientDrawable shape(TypedArray a, int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(a.getInt(R.styleable.ShapeView_shape_type, GradientDrawable.RECTANGLE));
        if (a.hasValue(R.styleable.ShapeView_shape_startColor) && a.hasValue(R.styleable.ShapeView_shape_endColor)) {
            int start = a.getColor(R.styleable.ShapeView_shape_startColor, 0);
            int end = a.getColor(R.styleable.ShapeView_shape_endColor, 0);
            drawable.setColors(a.hasValue(R.styleable.ShapeView_shape_centerColor)
                    ? new int[]{start, a.getColor(R.styleable.ShapeView_shape_centerColor, 0), end}
                    : new int[]{start, end});
            drawable.setOrientation(ShapeGradientOrientation.ofAngle(
                    a.getInt(R.styleable.ShapeView_shape_angle, 0)).toOrientation());
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setCornerRadius(a.getDimension(R.styleable.ShapeView_shape_radius, 0));
        int strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, a.getColor(R.styleable.ShapeView_shape_strokeColor, 0));
        }
        return drawable;
    }
}
