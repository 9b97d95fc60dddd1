/*
 * Declares the typed binding for the dialog_withdraw_verify layout, exposing only its root
 * FrameLayout. Callers get an instance from inflate or bind. Each passes the layout id and the
 * default binding component to ViewDataBinding, which builds the concrete subclass.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

public abstract class DialogWithdrawVerifyBinding extends ViewDataBinding {

    public final FrameLayout rootFrame;

    public DialogWithdrawVerifyBinding(Object _bindingComponent, View _root,
                                       FrameLayout rootFrame) {
        // Zero local observable fields are declared, so this binding never registers listeners for
        // data changes.
        super(_bindingComponent, _root, 0);
        this.rootFrame = rootFrame;
    }

    @NonNull
    public static DialogWithdrawVerifyBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogWithdrawVerifyBinding>inflateInternal(inflater, R.layout.dialog_withdraw_verify, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false, so the caller
        // must attach the returned root itself.
        return ViewDataBinding.<DialogWithdrawVerifyBinding>inflateInternal(inflater, R.layout.dialog_withdraw_verify, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWithdrawVerifyBinding bind(@NonNull View view) {
        return (DialogWithdrawVerifyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_verify);
    }
}
