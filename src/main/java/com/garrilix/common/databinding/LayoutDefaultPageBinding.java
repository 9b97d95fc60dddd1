package com.garrilix.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.core.Callback3;

/**
 * Binding of layout_default_page: the page shown when a web page can't load, with a retry button
 * that hands the click to pageData.
 */
public abstract class LayoutDefaultPageBinding extends ViewDataBinding {
    @NonNull
    public final TextView msgText;
    @NonNull
    public final TextView retryButton;
    @Nullable
    public String mErrorMessage;
    @Nullable
    public Callback3 mPageData;

    protected LayoutDefaultPageBinding(Object component, View root, int localFieldCount, TextView msgText, TextView retryButton) {
        super(component, root, localFieldCount);
        this.msgText = msgText;
        this.retryButton = retryButton;
    }

    public abstract void setErrorMessage(@Nullable String errorMessage);

    public abstract void setPageData(@Nullable Callback3 pageData);
}
