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
import com.hjq.shape.view.ShapeTextView;

/**
 * Typed view references for dialog_withdraw_success_big: the description, the confirm button and
 * the amount.
 */
public abstract class DialogWithdrawSuccessBigBinding extends ViewDataBinding {

    @NonNull
    public final TextView descTv;

    @NonNull
    public final ShapeTextView ensureTv;

    @NonNull
    public final ShapeTextView moneyTv;

    @NonNull
    public static DialogWithdrawSuccessBigBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The root parameter supplies layout params for the inflated view. When attachToRoot is
        // true, the view is also added to root.
        return ViewDataBinding.<DialogWithdrawSuccessBigBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_big, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawSuccessBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout_ attributes apply only once it is
        // attached.
        return ViewDataBinding.<DialogWithdrawSuccessBigBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_big, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @param bindingComponent The binding component for this binding.
     * @param view The root view of the inflated layout.
     * @param descTv The view will be bound by this binding.
     * @param ensureTv The view will be bound by this binding.
     * @param moneyTv The view will be bound by this binding.
     */
    public DialogWithdrawSuccessBigBinding(Object bindingComponent, View view, TextView descTv,
        ShapeTextView ensureTv, ShapeTextView moneyTv) {
        // Zero local field slots, because this layout observes nothing.
        super(bindingComponent, view, 0);
        this.descTv = descTv;
        this.ensureTv = ensureTv;
        this.moneyTv = moneyTv;
    }

    public static DialogWithdrawSuccessBigBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_withdraw_success_big, or the cast does
        // not hold.
        return (DialogWithdrawSuccessBigBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_success_big);
    }
}
