/*
 * Gives typed access to the views of the dialog_ad_transition_reward layout: a description text
 * and a progress bar. Both inflate overloads and bind go through the ViewDataBinding helpers with
 * the default binding component and this layout id. Those helpers build the concrete binding,
 * which is returned cast to this type. Callers then reach the two views through the final fields.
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
public abstract class DialogAdTransitionRewardBinding extends ViewDataBinding {
    @NonNull
    public final TextView descTv;

    @NonNull
    public final ProgressBar progressBar;

    public DialogAdTransitionRewardBinding(Object _bindingComponent, View _root
        , TextView descTv
        , ProgressBar progressBar
    ) {
        // The zero is the number of observable fields this binding tracks, so no change listeners
        // are ever registered.
        super(_bindingComponent, _root, 0);
        this.descTv = descTv;
        this.progressBar = progressBar;
    }

    @NonNull
    public static DialogAdTransitionRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id chooses which concrete binding the default component builds, and the cast
        // narrows it to this type.
        return (DialogAdTransitionRewardBinding)ViewDataBinding.<DialogAdTransitionRewardBinding>inflateInternal(inflater, R.layout.dialog_ad_transition_reward, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAdTransitionRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the tree comes back detached, and the caller adds it
        // to a dialog or window itself.
        return (DialogAdTransitionRewardBinding)ViewDataBinding.<DialogAdTransitionRewardBinding>inflateInternal(inflater, R.layout.dialog_ad_transition_reward, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAdTransitionRewardBinding bind(@NonNull View view) {
        // For a view tree already inflated from this layout; the layout id tells the binder which
        // binding to create.
        return (DialogAdTransitionRewardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_ad_transition_reward);
    }
}
