package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * Typed view references for dialog_withdraw_select_pay_type_common. Each field is assigned once in
 * the constructor and never reassigned. Only views that need a field get one, so some ids in the
 * layout have no counterpart here.
 */
public abstract class DialogWithdrawSelectPayTypeCommonBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ShapeTextView withdrawTv;

    @NonNull
    public final ImageView wxSelectIv;

    @NonNull
    public final ConstraintLayout wxSelectLayout;

    @NonNull
    public final ImageView zfbSelectIv;

    @NonNull
    public final ConstraintLayout zfbSelectLayout;

    @NonNull
    public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The root parameter supplies layout params for the inflated view. When attachToRoot is
        // true, the view is also added to root.
        return ViewDataBinding.<DialogWithdrawSelectPayTypeCommonBinding>inflateInternal(inflater, R.layout.dialog_withdraw_select_pay_type_common, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root view's XML layout_ attributes take effect only once it
        // is added to a container.
        return ViewDataBinding.<DialogWithdrawSelectPayTypeCommonBinding>inflateInternal(inflater, R.layout.dialog_withdraw_select_pay_type_common, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @param bindingComponent The binding component for this binding.
     * @param view The root view of the inflated layout.
     * @param closeIv The view will be bound by this binding.
     * @param withdrawTv The view will be bound by this binding.
     * @param wxSelectIv The view will be bound by this binding.
     * @param wxSelectLayout The view will be bound by this binding.
     * @param zfbSelectIv The view will be bound by this binding.
     * @param zfbSelectLayout The view will be bound by this binding.
     */
    public DialogWithdrawSelectPayTypeCommonBinding(Object bindingComponent, View view,
        ImageView closeIv, ShapeTextView withdrawTv, ImageView wxSelectIv, ConstraintLayout wxSelectLayout,
        ImageView zfbSelectIv, ConstraintLayout zfbSelectLayout) {
        // Zero local field slots, because this layout observes no observable objects.
        super(bindingComponent, view, 0);
        this.closeIv = closeIv;
        this.withdrawTv = withdrawTv;
        this.wxSelectIv = wxSelectIv;
        this.wxSelectLayout = wxSelectLayout;
        this.zfbSelectIv = zfbSelectIv;
        this.zfbSelectLayout = zfbSelectLayout;
    }

    public static DialogWithdrawSelectPayTypeCommonBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_withdraw_select_pay_type_common. The
        // cast assumes the binding found for that layout is this type.
        return (DialogWithdrawSelectPayTypeCommonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_select_pay_type_common);
    }
}
