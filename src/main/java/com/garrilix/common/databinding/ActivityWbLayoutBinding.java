/*
 * Abstract typed entry point for the activity_wb_layout layout. It declares no view fields, so
 * code holding it reaches the layout's views only through the root view, for example by id.
 * inflate builds a new tree and bind attaches to an existing one, both through the default binding
 * component.
 */
package com.garrilix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

public abstract class ActivityWbLayoutBinding extends ViewDataBinding {

    @NonNull
    public static ActivityWbLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<ActivityWbLayoutBinding>inflateInternal(inflater, R.layout.activity_wb_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWbLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return ViewDataBinding.<ActivityWbLayoutBinding>inflateInternal(inflater, R.layout.activity_wb_layout, null, false, component);
    }

    public static ActivityWbLayoutBinding bind(@NonNull View view) {
        return (ActivityWbLayoutBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_wb_layout);
    }

    /**
     * _localFieldCount is forwarded unchanged; ActivityWbLayoutBindingImpl passes 0.
     */
    public ActivityWbLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }
}
