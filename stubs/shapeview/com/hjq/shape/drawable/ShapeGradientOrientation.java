// Stand-in for ShapeView's gradient directions (com.hjq.shape.drawable.ShapeGradientOrientation).
package com.hjq.shape.drawable;

import android.graphics.drawable.GradientDrawable;

public enum ShapeGradientOrientation {
    TOP_BOTTOM, TR_BL, RIGHT_LEFT, BR_TL, BOTTOM_TOP, BL_TR, LEFT_RIGHT, TL_BR;

    /** The same direction in GradientDrawable's terms. */
    public GradientDrawable.Orientation toOrientation() {
        return GradientDrawable.Orientation.values()[ordinal()];
    }

    /** The direction of a gradient angle in degrees (0: left to right, 90: bottom to top). */
    public static ShapeGradientOrientation ofAngle(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 45: return BL_TR;
            case 90: return BOTTOM_TOP;
            case 135: return BR_TL;
            case 180: return RIGHT_LEFT;
            case 225: return TR_BL;
            case 270: return TOP_BOTTOM;
            case 315: return TL_BR;
            default: return LEFT_RIGHT;
        }
    }
}
