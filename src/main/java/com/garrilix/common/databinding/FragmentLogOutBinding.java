package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;
import com.garrilix.common.destroy.LogOutViewModel;
import com.garrilix.common.destroy.ProxyClick;
import com.garrilix.common.webview.JLWebView;
import com.hjq.bar.TitleBar;

/** Binding of R.layout.fragment_log_out: the account-deletion notice page and its apply button. */
public abstract class FragmentLogOutBinding extends ViewDataBinding {
    @NonNull
    public final View flStatusBar;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final JLWebView webView;

    public LogOutViewModel mViewModel;
    public ProxyClick mClickProxy;

    protected FragmentLogOutBinding(Object bindingComponent, View root, View flStatusBar, TitleBar titleBar, JLWebView webView) {
        super(bindingComponent, root, 0);
        this.flStatusBar = flStatusBar;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable LogOutViewModel viewModel);

    public abstract void setClickProxy(@Nullable ProxyClick clickProxy);

    @NonNull
    public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentLogOutBinding>inflateInternal(inflater, R.layout.fragment_log_out, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
