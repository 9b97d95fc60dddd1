package com.garrilix.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_base_titlebar: the title text of a web page's title bar and its dark
 * (transparent) mode.
 */
public abstract class LayoutBaseTitlebarBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @Nullable
    public Boolean mDarkMode;

    protected LayoutBaseTitlebarBinding(Object component, View root, int localFieldCount, TextView titleText) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setDarkMode(@Nullable Boolean darkMode);
}
