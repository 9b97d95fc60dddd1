/*
 * Binding for the dialog_tx_guide_ad layout that exposes no views of its own, only the root and
 * the machinery of the base class. Callers create it with inflate or attach it to an existing tree
 * with bind. Both paths use the default component and this layout id.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

@SuppressWarnings("unchecked")
public abstract class DialogTxGuideAdBinding extends ViewDataBinding {

    public DialogTxGuideAdBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // Unlike the other dialog bindings, the observable field count is passed in by the caller;
        // the concrete class passes zero.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogTxGuideAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id selects the concrete binding, and the cast narrows the result to this
        // type.
        return (DialogTxGuideAdBinding)ViewDataBinding.<DialogTxGuideAdBinding>inflateInternal(inflater, R.layout.dialog_tx_guide_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogTxGuideAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree with no parent, which the caller must add to a dialog itself.
        return (DialogTxGuideAdBinding)ViewDataBinding.<DialogTxGuideAdBinding>inflateInternal(inflater, R.layout.dialog_tx_guide_ad, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogTxGuideAdBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from dialog_tx_guide_ad.
        return (DialogTxGuideAdBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_tx_guide_ad);
    }
}
