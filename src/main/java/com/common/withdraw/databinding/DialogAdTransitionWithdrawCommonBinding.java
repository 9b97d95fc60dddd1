/*
 * Gives typed access to the views of the dialog_ad_transition_withdraw_common layout: a
 * description text, a money text and a progress bar. Callers get an instance from inflate or bind,
 * which both use ViewDataBinding with the default binding component and this layout id. They then
 * read the three views from the final fields. The concrete subclass supplies the views in the
 * order of the constructor parameters.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

@SuppressWarnings("unchecked")
public abstract class DialogAdTransitionWithdrawCommonBinding extends ViewDataBinding {
    @NonNull
    public final TextView descTv;

    @NonNull
    public final TextView moneyTv;

    @NonNull
    public final ProgressBar progressBar;

    public DialogAdTransitionWithdrawCommonBinding(Object _bindingComponent, View _root
        , TextView descTv
        , TextView moneyTv
        , ProgressBar progressBar
    ) {
        // Zero observable fields, so nothing in this binding listens for data changes.
        super(_bindingComponent, _root, 0);
        this.descTv = descTv;
        this.moneyTv = moneyTv;
        this.progressBar = progressBar;
    }

    @NonNull
    public static DialogAdTransitionWithdrawCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component builds the concrete binding for this layout id, and the cast
        // narrows the result to this type.
        return (DialogAdTransitionWithdrawCommonBinding)ViewDataBinding.<DialogAdTransitionWithdrawCommonBinding>inflateInternal(inflater, R.layout.dialog_ad_transition_withdraw_common, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAdTransitionWithdrawCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters from the XML are not resolved
        // against any container.
        return (DialogAdTransitionWithdrawCommonBinding)ViewDataBinding.<DialogAdTransitionWithdrawCommonBinding>inflateInternal(inflater, R.layout.dialog_ad_transition_withdraw_common, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAdTransitionWithdrawCommonBinding bind(@NonNull View view) {
        // Binds a tree that was inflated elsewhere from this same layout.
        return (DialogAdTransitionWithdrawCommonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_ad_transition_withdraw_common);
    }
}
