/*
 * A LinearLayout that takes the width its parent allows but is always measured at the system
 * status bar height, read once in the constructor from the platform status_bar_height dimension.
 */
package com.garrilix.common2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class StatusBarHeightView extends LinearLayout {

    /**
     * 状态栏高度
     */
    public int statusBarHeight;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, and the height then stays 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // heightMeasureSpec is ignored and super.onMeasure is not called, so layout height
        // settings have no effect and children are not measured here.
        setMeasuredDimension(width, statusBarHeight);
    }
}
