package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

/**
 * Typed view references for dialog_withdraw_success_new, including the dots, line and group that
 * draw its progress steps.
 */
public abstract class DialogWithdrawSuccessNewBinding extends ViewDataBinding {

    @NonNull
    public final TextView accountTv;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final TextView centerDescTv;

    @NonNull
    public final ImageView centerDotIv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final ShapeTextView ensureTv;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view it references.
     */
    @NonNull
    public final Group grayGroup;

    /**
     * Typed as View despite its name, so ImageView methods need a cast.
     */
    @NonNull
    public final View greenDotIv;

    @NonNull
    public final View greyDotView;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView moneyTv;

    @NonNull
    public final ShapeView shapeView;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The root parameter supplies layout params for the inflated view. When attachToRoot is
        // true, the view is also added to root.
        return ViewDataBinding.<DialogWithdrawSuccessNewBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout_ attributes apply only once it is
        // attached.
        return ViewDataBinding.<DialogWithdrawSuccessNewBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_new, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @param bindingComponent The binding component for this binding.
     * @param view The root view of the inflated layout.
     * @param accountTv The view will be bound by this binding.
     * @param bottomText The view will be bound by this binding.
     * @param centerDescTv The view will be bound by this binding.
     * @param centerDotIv The view will be bound by this binding.
     * @param closeIv The view will be bound by this binding.
     * @param descTv The view will be bound by this binding.
     * @param ensureTv The view will be bound by this binding.
     * @param grayGroup The view will be bound by this binding.
     * @param greenDotIv The view will be bound by this binding.
     * @param greyDotView The view will be bound by this binding.
     * @param lineView The view will be bound by this binding.
     * @param moneyTv The view will be bound by this binding.
     * @param shapeView The view will be bound by this binding.
     * @param titleTv The view will be bound by this binding.
     */
    public DialogWithdrawSuccessNewBinding(Object bindingComponent, View view, TextView accountTv,
        TextView bottomText, TextView centerDescTv, ImageView centerDotIv, ImageView closeIv,
        TextView descTv, ShapeTextView ensureTv, Group grayGroup, View greenDotIv,
        View greyDotView, View lineView, TextView moneyTv, ShapeView shapeView, TextView titleTv) {
        // Zero local field slots, because this layout observes nothing.
        super(bindingComponent, view, 0);
        this.accountTv = accountTv;
        this.bottomText = bottomText;
        this.centerDescTv = centerDescTv;
        this.centerDotIv = centerDotIv;
        this.closeIv = closeIv;
        this.descTv = descTv;
        this.ensureTv = ensureTv;
        this.grayGroup = grayGroup;
        this.greenDotIv = greenDotIv;
        this.greyDotView = greyDotView;
        this.lineView = lineView;
        this.moneyTv = moneyTv;
        this.shapeView = shapeView;
        this.titleTv = titleTv;
    }

    public static DialogWithdrawSuccessNewBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_withdraw_success_new, or the cast does
        // not hold.
        return (DialogWithdrawSuccessNewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_success_new);
    }
}
