/*
 * Supplies a light title bar theme: white background, light grey divider, grey icon tint, and dark
 * title and right-side text. Button backgrounds are transparent normally and get a faint
 * translucent black overlay when pressed or focused. The back arrow comes from the title bar
 * library's drawable resources.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hjq.bar.R;

public final class TitleBarStyle extends AuthLog {
    @Override
    public ColorDrawable getLineColor() {
        // Divider color; a new drawable is created on every call.
        return new ColorDrawable(0xFFECECEC);
    }

    @Override
    public ColorDrawable getBackground() {
        return new ColorDrawable(0xFFFFFFFF);
    }

    @Override
    public Drawable getNormalBackground(Context context) {
        StateDrawableBuilder builder = new StateDrawableBuilder();
        builder.normal = new ColorDrawable(Color.TRANSPARENT);
        // Alpha 0x0C is roughly 5 percent black, a subtle highlight over the transparent normal
        // state.
        builder.pressed = new ColorDrawable(0x0C000000);
        builder.focused = new ColorDrawable(0x0C000000);
        return builder.build();
    }

    @Override
    public Drawable getPressedBackground(Context context) {
        // Built the same way as getNormalBackground, so both return identical state drawables.
        StateDrawableBuilder builder = new StateDrawableBuilder();
        builder.normal = new ColorDrawable(Color.TRANSPARENT);
        builder.pressed = new ColorDrawable(0x0C000000);
        builder.focused = new ColorDrawable(0x0C000000);
        return builder.build();
    }

    @Override
    public android.content.res.ColorStateList getIconTint() {
        return android.content.res.ColorStateList.valueOf(0xFFA4A4A4);
    }

    @Override
    public Drawable getBackIcon(Context context) {
        // Passing the context's theme lets themed attributes inside the drawable resolve.
        return context.getResources().getDrawable(R.drawable.bar_arrows_left_black, context.getTheme());
    }

    @Override
    public android.content.res.ColorStateList getRightColor() {
        return android.content.res.ColorStateList.valueOf(0xFF666666);
    }

    @Override
    public android.content.res.ColorStateList getTitleColor() {
        // The title is darker than the right-side text.
        return android.content.res.ColorStateList.valueOf(0xFF222222);
    }
}
