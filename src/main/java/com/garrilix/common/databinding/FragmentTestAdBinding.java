/*
 * Abstract binding for fragment_test_ad that exposes ten buttons and the FrameLayout adContainer
 * as final fields, plus a TestAdFragmentHolder view model. The fields are fixed once in the
 * constructor from the views the concrete subclass finds. inflate creates a new view tree and bind
 * wraps an existing one, both resolving the concrete class through the default binding component
 * and the fragment_test_ad layout id.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

import app.core.TestAdFragmentHolder;

public abstract class FragmentTestAdBinding extends ViewDataBinding {

    public final Button adButton1;

    public final Button adButton2;

    public final Button adButton3;

    public final Button adButton4;

    public final Button adButton5;

    public final Button adButton6;

    public final Button adButton7;

    public final Button adButton8;

    public final Button adButton9;

    public final Button adButton10;

    public final FrameLayout adContainer;

    /**
     * Public and not final; it stays null until assigned, so code reading it must handle null.
     */
    public TestAdFragmentHolder mViewModel;

    /**
     * The container comes first in the parameter list, ahead of adButton1 to adButton10, unlike
     * the field order; a caller passing the views in field order would assign them to the wrong
     * fields. Passes 0 observed fields to the superclass.
     */
    public FragmentTestAdBinding(Object _bindingComponent, View _root, FrameLayout adContainer, Button adButton1,
            Button adButton2, Button adButton3, Button adButton4, Button adButton5, Button adButton6,
            Button adButton7, Button adButton8, Button adButton9, Button adButton10) {
        super(_bindingComponent, _root, 0);
        this.adButton1 = adButton1;
        this.adButton2 = adButton2;
        this.adButton3 = adButton3;
        this.adButton4 = adButton4;
        this.adButton5 = adButton5;
        this.adButton6 = adButton6;
        this.adButton7 = adButton7;
        this.adButton8 = adButton8;
        this.adButton9 = adButton9;
        this.adButton10 = adButton10;
        this.adContainer = adContainer;
    }

    /**
     * Each concrete subclass decides how the model is stored and what rebinding it triggers.
     */
    public abstract void setViewModel(TestAdFragmentHolder viewModel);

    @NonNull
    public static FragmentTestAdBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<FragmentTestAdBinding>inflateInternal(inflater, R.layout.fragment_test_ad, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTestAdBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<FragmentTestAdBinding>inflateInternal(inflater, R.layout.fragment_test_ad, null, false, component);
    }

    public static FragmentTestAdBinding bind(@NonNull View view) {
        return (FragmentTestAdBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_test_ad);
    }
}
