// Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape.builder.ShapeDrawableBuilder): the
// shape of a view read from its shape_* attributes (fill, pressed / disabled fill, corner radius,
// stroke, gradient); settable in code, then painted as the view's background by intoBackground().
package com.hjq.shape.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hjq.shape.R;
import com.hjq.shape.drawable.ShapeGradientOrientation;

public class ShapeDrawableBuilder {
    private final View view;
    private final boolean hasAttributes;
    private int shapeType;
    private int solidColor;
    private Integer solidPressedColor;
    private Integer solidDisabledColor;
    private int[] solidGradientColors;
    private ShapeGradientOrientation gradientOrientation;
    private float radius;
    private int strokeColor;
    private int strokeWidth;

    public ShapeDrawableBuilder(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        hasAttributes = a.getIndexCount() > 0;
        shapeType = a.getInt(R.styleable.ShapeView_shape_type, GradientDrawable.RECTANGLE);
        solidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, 0);
        if (a.hasValue(R.styleable.ShapeView_shape_solidPressedColor)) {
            solidPressedColor = a.getColor(R.styleable.ShapeView_shape_solidPressedColor, 0);
        }
        if (a.hasValue(R.styleable.ShapeView_shape_solidDisabledColor)) {
            solidDisabledColor = a.getColor(R.styleable.ShapeView_shape_solidDisabledColor, 0);
        }
        if (a.hasValue(R.styleable.ShapeView_shape_startColor) && a.hasValue(R.styleable.ShapeView_shape_endColor)) {
            int start = a.getColor(R.styleable.ShapeView_shape_startColor, 0);
            int end = a.getColor(R.styleable.ShapeView_shape_endColor, 0);
            solidGradientColors = a.hasValue(R.styleable.ShapeView_shape_centerColor)
                    ? new int[]{start, a.getColor(R.styleable.ShapeView_shape_centerColor, 0), end}
                    : new int[]{start, end};
        }
        gradientOrientation = ShapeGradientOrientation.ofAngle(a.getInt(R.styleable.ShapeView_shape_angle, 0));
        radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0);
        strokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        a.recycle();
    }

    /** Paints the background when the view's XML set any shape attribute. */
    public void intoBackgroundIfSet() {
        if (hasAttributes) {
            intoBackground();
        }
    }

    public int getSolidColor() {
        return solidColor;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public int[] getSolidGradientColors() {
        return solidGradientColors;
    }

    public void setSolidGradientColors(int[] solidGradientColors) {
        this.solidGradientColors = solidGradientColors;
    }

    public void intoBackground() {
        Drawable normal = shape(solidColor);
        if (solidPressedColor == null && solidDisabledColor == null) {
            view.setBackground(normal);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        if (solidDisabledColor != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, shape(solidDisabledColor));
        }
        if (solidPressedColor != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(solidPressedColor));
        }
        states.addState(new int[]{}, normal);
        view.setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shapeType);
        if (solidGradientColors != null) {
            drawable.setColors(solidGradientColors);
            drawable.setOrientation(gradientOrientation.toOrientation());
        } else {
            drawable.setColor(color);
        }
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
