/*
 * Text view subclass that overrides drawing after reading the compound drawable padding; its one
 * protected constructor passes a null context to the superclass.
 */
package com.garrilix.lib_scan.common.widget;

import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {

    @Override
    public final void onDraw(Canvas canvas) {
        getCompoundDrawablePadding();
        // Every draw ends in a NullPointerException.
        throw null;
    }

    protected DrawableTextView() {
        super(null);
    }
}
