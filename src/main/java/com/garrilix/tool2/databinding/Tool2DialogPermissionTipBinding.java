/*
 * Declares the views of the tool2_dialog_permission_tip layout and offers static helpers that
 * inflate it, or bind an existing view, through the default binding component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

/**
 * Binding for tool2_dialog_permission_tip. It exposes the content view and the close and authorize
 * buttons and has no variables, so text is set directly on these views.
 */
public abstract class Tool2DialogPermissionTipBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView btnClose;
    @NonNull
    public final TextView btnAuth;

    public Tool2DialogPermissionTipBinding(Object _bindingComponent, View _root
        , TextView tvContent
        , TextView btnClose
        , TextView btnAuth
    ) {
        // The 0 means that no observable fields are watched for this layout.
        super(_bindingComponent, _root, 0);
        this.tvContent = tvContent;
        this.btnClose = btnClose;
        this.btnAuth = btnAuth;
    }

    @NonNull
    public static Tool2DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout parameters and receives the root only when attachToRoot is
        // true.
        return (Tool2DialogPermissionTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool2_dialog_permission_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root view.
        return (Tool2DialogPermissionTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool2_dialog_permission_tip, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static Tool2DialogPermissionTipBinding bind(@NonNull View view) {
        // Expects a view that was inflated from tool2_dialog_permission_tip.
        return (Tool2DialogPermissionTipBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_dialog_permission_tip);
    }
}
