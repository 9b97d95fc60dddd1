// Part of the RWidget stand-in (com.ruffian.library.widget): paints a view's background (and a text
// view's text colour) per state from its RWidget attributes: normal, pressed, selected and unable
// (disabled) colours, corner radius and border.
package com.ruffian.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


final class RBackground {
    private RBackground() {
    }

    static void apply(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RWidget);
        try {
            if (a.getIndexCount() == 0) {
                return;
            }
            StateListDrawable states = new StateListDrawable();
            addState(states, a, R.styleable.RWidget_background_unable, -android.R.attr.state_enabled);
            addState(states, a, R.styleable.RWidget_background_pressed, android.R.attr.state_pressed);
            addState(states, a, R.styleable.RWidget_background_selected, android.R.attr.state_selected);
            states.addState(new int[]{}, shape(a, a.getColor(R.styleable.RWidget_background_normal, 0)));
            view.setBackground(states);
            if (view instanceof TextView && a.hasValue(R.styleable.RWidget_text_color_normal)) {
                int normal = a.getColor(R.styleable.RWidget_text_color_normal, 0);
                ((TextView) view).setTextColor(new ColorStateList(
                        new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_selected}, {}},
                        new int[]{a.getColor(R.styleable.RWidget_text_color_unable, normal),
                                a.getColor(R.styleable.RWidget_text_color_selected, normal), normal}));
            }
        } finally {
            a.recycle();
        }
    }

    private static void addState(StateListDrawable states, TypedArray a, int index, int state) {
        if (a.hasValue(index)) {
            states.addState(new int[]{state}, shape(a, a.getColor(index, 0)));
        }
    }

    private static GradientDrawable shape(TypedArray a, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(a.getDimension(R.styleable.RWidget_corner_radius, 0));
        int borderWidth = a.getDimensionPixelSize(R.styleable.RWidget_border_width_normal, 0);
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, a.getColor(R.styleable.RWidget_border_color_normal, 0));
        }
        return drawable;
    }
}
