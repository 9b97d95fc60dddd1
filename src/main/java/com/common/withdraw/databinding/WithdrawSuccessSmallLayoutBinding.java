/*
 * Declares the typed binding for withdraw_success_small_layout, exposing the description TextView
 * and the ShapeConstraintLayout tip container. The static inflate and bind helpers pass the layout
 * id and the default binding component to ViewDataBinding, which returns the concrete subclass.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public abstract class WithdrawSuccessSmallLayoutBinding extends ViewDataBinding {

    /**
     * Filled from the desc_tv slot of the mapped views.
     */
    public final TextView descTv;

    /**
     * Taken from the tip_view slot; the root view is a separate ConstraintLayout, not this one.
     */
    public final ShapeConstraintLayout tipView;

    public WithdrawSuccessSmallLayoutBinding(Object _bindingComponent, View _root,
                                             TextView descTv, ShapeConstraintLayout tipView) {
        // Zero local observable fields, so no change listeners are ever attached.
        super(_bindingComponent, _root, 0);
        this.descTv = descTv;
        this.tipView = tipView;
    }

    @NonNull
    public static WithdrawSuccessSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<WithdrawSuccessSmallLayoutBinding>inflateInternal(inflater, R.layout.withdraw_success_small_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WithdrawSuccessSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root's layout params from the XML are not
        // applied, and the caller attaches the root itself.
        return ViewDataBinding.<WithdrawSuccessSmallLayoutBinding>inflateInternal(inflater, R.layout.withdraw_success_small_layout, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static WithdrawSuccessSmallLayoutBinding bind(@NonNull View view) {
        return (WithdrawSuccessSmallLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.withdraw_success_small_layout);
    }
}
