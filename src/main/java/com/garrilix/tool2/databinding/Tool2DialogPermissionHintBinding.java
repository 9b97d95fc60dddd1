/*
 * Declares the authorize and cancel buttons of the tool2_dialog_permission_hint layout, with
 * static helpers that inflate or bind it through the default binding component. The binding has no
 * variables, so callers set listeners on the buttons directly.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public abstract class Tool2DialogPermissionHintBinding extends ViewDataBinding {

    @NonNull
    public final Button btnAuth;
    @NonNull
    public final Button btnCancel;

    public Tool2DialogPermissionHintBinding(Object _bindingComponent, View _root
        , Button btnAuth
        , Button btnCancel
    ) {
        // The 0 means that no observable fields are watched for this layout.
        super(_bindingComponent, _root, 0);
        this.btnAuth = btnAuth;
        this.btnCancel = btnCancel;
    }

    @NonNull
    public static Tool2DialogPermissionHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout parameters and receives the root only when attachToRoot is
        // true.
        return (Tool2DialogPermissionHintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool2_dialog_permission_hint, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2DialogPermissionHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return (Tool2DialogPermissionHintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool2_dialog_permission_hint, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static Tool2DialogPermissionHintBinding bind(@NonNull View view) {
        // Expects a view that was inflated from tool2_dialog_permission_hint.
        return (Tool2DialogPermissionHintBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_dialog_permission_hint);
    }
}
