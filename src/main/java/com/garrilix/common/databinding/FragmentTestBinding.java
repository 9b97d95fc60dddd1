/*
 * Abstract binding for fragment_test with a single Button field and a TestFragmentHolder view
 * model; FragmentTestBindingImpl fills both and wires the button's click to that model. inflate
 * builds a new tree from fragment_test and bind wraps an existing one, each through the default
 * binding component.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

import app.core.TestFragmentHolder;

public abstract class FragmentTestBinding extends ViewDataBinding {

    /**
     * FragmentTestBindingImpl sets it in setViewModel and reads it on each click; it is null
     * before the first set.
     */
    public TestFragmentHolder mViewModel;

    public final Button button;

    public FragmentTestBinding(Object _bindingComponent, View _root, Button button) {
        super(_bindingComponent, _root, 0);
        this.button = button;
    }

    /**
     * Also reachable through setVariable with variable id 4.
     */
    public abstract void setViewModel(TestFragmentHolder viewModel);

    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<FragmentTestBinding>inflateInternal(inflater, R.layout.fragment_test, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<FragmentTestBinding>inflateInternal(inflater, R.layout.fragment_test, null, false, component);
    }

    public static FragmentTestBinding bind(@NonNull View view) {
        return (FragmentTestBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_test);
    }
}
