/*
 * Gives typed access to the views of the dialog_make_payment layout. Among them are a money text,
 * a pay-type label with its shape background, a stroked confirm text, a bottom text and a
 * FrameLayout container. The constructor receives the views from the concrete binding in parameter
 * order and keeps its fields from them. inflate and bind obtain that concrete binding through the
 * default component for this layout id.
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
import com.hjq.shape.view.ShapeView;
import com.garrilix.common.widget.NumberFlipView;
import com.garrilix.common.widget.StrokeTextView;

@SuppressWarnings("unchecked")
public abstract class DialogMakePaymentBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomTv;

    @NonNull
    public final StrokeTextView ensureTv;

    @NonNull
    public final TextView moneyTv;

    @NonNull
    public final ShapeView payTypeBg;

    @NonNull
    public final ShapeTextView payTypeTv;

    @NonNull
    public final ShapeView shapeBg;

    @NonNull
    public final FrameLayout ttAdContainer;

    public DialogMakePaymentBinding(Object _bindingComponent, View _root
        , TextView bottomTv
        , ImageView closeIv
        , StrokeTextView ensureTv
        , NumberFlipView flipMoneyTv
        , TextView moneyTv
        , ShapeView payTypeBg
        , ShapeTextView payTypeTv
        , ShapeView shapeBg
        , FrameLayout ttAdContainer
    ) {
        // Zero observable fields are tracked, so the base class sets up no change listeners.
        super(_bindingComponent, _root, 0);
        this.bottomTv = bottomTv;
        this.ensureTv = ensureTv;
        this.moneyTv = moneyTv;
        this.payTypeBg = payTypeBg;
        this.payTypeTv = payTypeTv;
        this.shapeBg = shapeBg;
        this.ttAdContainer = ttAdContainer;
    }

    @NonNull
    public static DialogMakePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id picks the concrete binding, and the cast narrows what inflateInternal
        // returns.
        return (DialogMakePaymentBinding)ViewDataBinding.<DialogMakePaymentBinding>inflateInternal(inflater, R.layout.dialog_make_payment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogMakePaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller decides where the tree
        // goes.
        return (DialogMakePaymentBinding)ViewDataBinding.<DialogMakePaymentBinding>inflateInternal(inflater, R.layout.dialog_make_payment, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogMakePaymentBinding bind(@NonNull View view) {
        // Expects a view tree inflated from dialog_make_payment, matching the layout id passed
        // here.
        return (DialogMakePaymentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_make_payment);
    }
}
