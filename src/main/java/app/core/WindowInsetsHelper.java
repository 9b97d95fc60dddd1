/*
 * Static pass-throughs to WindowInsets.Builder and the WindowInsetsAnimation constructor. Each
 * forwards its type mask and values unchanged. The builder methods return nothing, so callers keep
 * using their own builder reference to build the insets.
 */
package app.core;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {

    /**
     * The platform builder throws IllegalArgumentException here if typeMask includes the IME type.
     */
    public static void setInsetsIgnoringVisibility(
            WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsetsIgnoringVisibility(typeMask, insets);
    }

    public static void setInsetsVisible(
            WindowInsets.Builder builder, int typeMask, boolean visible) {
        builder.setVisible(typeMask, visible);
    }

    public static WindowInsetsAnimation createInsetsAnimation(
            int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void setInsets(
            WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

}
