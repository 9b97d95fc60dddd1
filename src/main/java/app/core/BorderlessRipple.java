/*
 * Picks the theme's borderless ripple as the background for default items and the title bar, and
 * falls back to the parent style when the theme does not define one.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class BorderlessRipple extends DefaultBarStyle {
    /**
     * Resolves selectableItemBackgroundBorderless with reference resolution on, then loads that
     * resource for the same theme; returns null when the attribute is absent.
     */
    public static Drawable getBorderlessDrawable(final Context context) {
        final TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)) {
            final int resourceId = outValue.resourceId;
            return context.getResources().getDrawable(resourceId, context.getTheme());
        }
        return null;
    }

    @Override
    public final Drawable getDefaultBackground(Context context) {
        final Drawable borderlessDrawable = getBorderlessDrawable(context);
        // The parent's background is used only when the lookup returned null.
        return (Drawable) ((borderlessDrawable != null) ? borderlessDrawable : super.getDefaultBackground(context));
    }

    @Override
    public final Drawable getTitleBarBackground(Context context) {
        final Drawable borderlessDrawable = getBorderlessDrawable(context);
        return (Drawable) ((borderlessDrawable != null) ? borderlessDrawable : super.getTitleBarBackground(context));
    }
}
