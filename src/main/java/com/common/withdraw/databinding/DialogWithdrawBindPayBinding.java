/*
 * Gives typed access to the views of the dialog_withdraw_bind_pay layout: a pay-type icon and
 * label, a bind description, a bind action text, a close icon and a FrameLayout container. The
 * concrete binding passes these views to the constructor in parameter order, and they are kept in
 * final fields. inflate and bind reach that concrete binding through the default component for
 * this layout id.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;
import com.hjq.shape.view.ShapeTextView;

@SuppressWarnings("unchecked")
public abstract class DialogWithdrawBindPayBinding extends ViewDataBinding {
    @NonNull
    public final TextView bindDescTv;

    @NonNull
    public final ShapeTextView bindTv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ImageView payTypeIv;

    @NonNull
    public final TextView payTypeTv;

    @NonNull
    public final FrameLayout ttAdContainer;

    public DialogWithdrawBindPayBinding(Object _bindingComponent, View _root
        , TextView bindDescTv
        , ShapeTextView bindTv
        , ImageView closeIv
        , ImageView payTypeIv
        , TextView payTypeTv
        , FrameLayout ttAdContainer
    ) {
        // Zero observable fields, so nothing here reacts to data changes.
        super(_bindingComponent, _root, 0);
        this.bindDescTv = bindDescTv;
        this.bindTv = bindTv;
        this.closeIv = closeIv;
        this.payTypeIv = payTypeIv;
        this.payTypeTv = payTypeTv;
        this.ttAdContainer = ttAdContainer;
    }

    @NonNull
    public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component builds the binding for this layout id, and the cast narrows it to
        // this type.
        return (DialogWithdrawBindPayBinding)ViewDataBinding.<DialogWithdrawBindPayBinding>inflateInternal(inflater, R.layout.dialog_withdraw_bind_pay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root's XML layout parameters are not resolved
        // against a container.
        return (DialogWithdrawBindPayBinding)ViewDataBinding.<DialogWithdrawBindPayBinding>inflateInternal(inflater, R.layout.dialog_withdraw_bind_pay, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWithdrawBindPayBinding bind(@NonNull View view) {
        // Binds a tree that was inflated elsewhere from this same layout.
        return (DialogWithdrawBindPayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_bind_pay);
    }
}
