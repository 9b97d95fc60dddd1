package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.garrilix.common.widget.RoundedImageView;
import com.garrilix.common.widget.StrokeTextView;

/**
 * Typed view references for dialog_withdraw_small. The included withdraw_success_small_layout is
 * exposed as its own nested binding rather than as views.
 */
public abstract class DialogWithdrawSmallBinding extends ViewDataBinding {

    @NonNull
    public final TextView accountTv;

    @NonNull
    public final RoundedImageView avatarIv;

    @NonNull
    public final TextView channelTv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView delayDescTv;

    @NonNull
    public final StrokeTextView ensureTv;

    @NonNull
    public final View line;

    @NonNull
    public final TextView moneyTv;

    /**
     * Binding of the included layout. Views inside the include are reached through this object,
     * not through fields here.
     */
    @NonNull
    public final WithdrawSuccessSmallLayoutBinding withdrawSuccessSmallLayout;

    @NonNull
    public final ShapeConstraintLayout shapeBg;

    @NonNull
    public static DialogWithdrawSmallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The root parameter supplies layout params for the inflated view. When attachToRoot is
        // true, the view is also added to root.
        return ViewDataBinding.<DialogWithdrawSmallBinding>inflateInternal(inflater, R.layout.dialog_withdraw_small, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWithdrawSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view's XML layout_ attributes apply only after it
        // is added to a container.
        return ViewDataBinding.<DialogWithdrawSmallBinding>inflateInternal(inflater, R.layout.dialog_withdraw_small, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @param bindingComponent The binding component for this binding.
     * @param root The root view of the inflated layout.
     * @param accountTv The view will be bound by this binding.
     * @param avatarIv The view will be bound by this binding.
     * @param channelTv The view will be bound by this binding.
     * @param closeIv The view will be bound by this binding.
     * @param delayDescTv The view will be bound by this binding.
     * @param ensureTv The view will be bound by this binding.
     * @param line The view will be bound by this binding.
     * @param moneyTv The view will be bound by this binding.
     * @param withdrawSuccessSmallLayout The view will be bound by this binding.
     * @param shapeBg The view will be bound by this binding.
     */
    public DialogWithdrawSmallBinding(Object bindingComponent, View root,
        TextView accountTv, RoundedImageView avatarIv, TextView channelTv, ImageView closeIv,
        TextView delayDescTv, StrokeTextView ensureTv, View line, TextView moneyTv,
        WithdrawSuccessSmallLayoutBinding withdrawSuccessSmallLayout,
        ShapeConstraintLayout shapeBg) {
        // One local field slot, which holds the included layout's binding. Its changes arrive in
        // onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1);
        this.accountTv = accountTv;
        this.avatarIv = avatarIv;
        this.channelTv = channelTv;
        this.closeIv = closeIv;
        this.delayDescTv = delayDescTv;
        this.ensureTv = ensureTv;
        this.line = line;
        this.moneyTv = moneyTv;
        this.withdrawSuccessSmallLayout = withdrawSuccessSmallLayout;
        this.shapeBg = shapeBg;
    }

    public static DialogWithdrawSmallBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_withdraw_small, or the cast does not
        // hold.
        return (DialogWithdrawSmallBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_small);
    }
}
