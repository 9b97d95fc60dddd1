/*
 * Abstract binding for the activity_web_gm layout. It exposes the cover image, ad and web frames,
 * web view, progress bar, web-view layout and the two included layout bindings (title bar and
 * default page) as final fields set once in the constructor. Three nullable variables, dark mode,
 * error message and page data, are held in m-prefixed fields. The abstract setters that
 * ActivityWebGmBindingImpl implements store them and turn them into view updates. The static bind
 * and inflate helpers all use the default DataBindingComponent.
 */
package com.daltalin.gm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.databinding.LayoutBaseTitlebarBinding;
import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.webview.JLWebView;
import com.daltalin.gm.R;

import app.core.Callback3;

public abstract class ActivityWebGmBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverIv;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final FrameLayout flWebview;
    @NonNull
    public final LayoutDefaultPageBinding lDefaultPage;
    @NonNull
    public final LayoutBaseTitlebarBinding lTitlebar;
    /**
     * Nullable; the Impl unboxes it with safeUnbox, so null behaves as false.
     */
    @Nullable
    public Boolean mDarkMode;
    /**
     * The Impl shows the default page only when this equals one exact network-error string; null
     * or any other text hides it.
     */
    @Nullable
    public String mErrorMessage;
    /**
     * Forwarded unchanged to the included default page binding.
     */
    @Nullable
    public Callback3 mPageData;

    @NonNull
    public final JLWebView jlWebView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout webViewLayout;

    public static ActivityWebGmBinding bind(@NonNull View view) {
        return (ActivityWebGmBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_web_gm);
    }

    @NonNull
    public static ActivityWebGmBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (ActivityWebGmBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_web_gm, viewGroup, z, defaultComponent);
    }

    @NonNull
    public static ActivityWebGmBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (ActivityWebGmBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_web_gm, null, false, defaultComponent);
    }

    /**
     * Arguments arrive in a fixed order from the Impl's mapBindings slots; the two FrameLayouts
     * share a type, so swapping them would still compile but bind the wrong views.
     */
    public ActivityWebGmBinding(Object obj, View view, ImageView imageView, FrameLayout frameLayout, FrameLayout frameLayout2, LayoutDefaultPageBinding layoutDefaultPageBinding, LayoutBaseTitlebarBinding layoutBaseTitlebarBinding, JLWebView webView, ProgressBar progressBar, RelativeLayout webViewLayout) {
        // 2 observed local fields, matching the two included bindings that the Impl watches in
        // onFieldChange as field ids 0 and 1.
        super(obj, view, 2);
        this.coverIv = imageView;
        this.flAdContainer = frameLayout;
        this.flWebview = frameLayout2;
        this.lDefaultPage = layoutDefaultPageBinding;
        this.lTitlebar = layoutBaseTitlebarBinding;
        this.jlWebView = webView;
        this.progressBar = progressBar;
        this.webViewLayout = webViewLayout;
    }

    /**
     * These setters are the way to change the variables: only they mark the Impl dirty and request
     * a rebind, while writing the m-fields directly would not refresh any view.
     */
    public abstract void setDarkMode(@Nullable Boolean bool);

    public abstract void setErrorMessage(@Nullable String str);

    public abstract void setPageData(@Nullable Callback3 pageCallback);
}
