/*
 * Declares what a button style supplies: color state lists and plain colors returned directly, and
 * drawables that are fetched with a Context.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public interface ButtonStyleSource {
    ColorStateList getTextColorStateList();

    ColorDrawable getDisabledColorDrawable();

    ColorStateList getStrokeColorStateList();

    Drawable getBackgroundDrawable(Context context);

    ColorStateList getRippleColorStateList();

    ColorDrawable getSolidColorDrawable();

    Drawable getRippleDrawable(Context context);

    Drawable getStrokeDrawable(Context context);
}
