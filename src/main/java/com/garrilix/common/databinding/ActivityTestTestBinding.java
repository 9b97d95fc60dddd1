/*
 * Gives typed access to the activity_test_test layout, whose only exposed view is the FrameLayout
 * fragmentContainer. The two inflate methods build a fresh view tree from the layout, while bind
 * wraps a tree that already exists. All three go through the default binding component from
 * DataBindingUtil, and the layout id selects which concrete binding is built.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

public abstract class ActivityTestTestBinding extends ViewDataBinding {

    public final FrameLayout fragmentContainer;

    /**
     * root may be null; attachToRoot decides whether the inflated tree is added to it as a child.
     */
    @NonNull
    public static ActivityTestTestBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<ActivityTestTestBinding>inflateInternal(inflater, R.layout.activity_test_test, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTestTestBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<ActivityTestTestBinding>inflateInternal(inflater, R.layout.activity_test_test, null, false, component);
    }

    /**
     * Passes 0 as the count of observed fields, so the base class watches no observable values.
     */
    public ActivityTestTestBinding(Object _bindingComponent, View _root, FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, 0);
        this.fragmentContainer = fragmentContainer;
    }

    public static ActivityTestTestBinding bind(@NonNull View view) {
        return (ActivityTestTestBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_test_test);
    }
}
