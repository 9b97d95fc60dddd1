/*
 * Declares the tool2_activity_replace_fragment layout's binding: one FrameLayout named content and
 * static factories that inflate it or bind an existing view. The binding carries no variables.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public abstract class Tool2ActivityReplaceFragmentBinding extends ViewDataBinding {

    /**
     * The content frame, fixed at construction.
     */
    @NonNull
    public final FrameLayout content;

    public Tool2ActivityReplaceFragmentBinding(Object _bindingComponent, View _root,
        FrameLayout content) {
        // Passes 0 observed fields to ViewDataBinding, so no field-change callbacks are
        // registered.
        super(_bindingComponent, _root, 0);
        this.content = content;
    }

    @NonNull
    public static Tool2ActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent, null if none was set.
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (Tool2ActivityReplaceFragmentBinding)
            ViewDataBinding.inflateInternal(inflater, R.layout.tool2_activity_replace_fragment, root, attachToRoot, defaultComponent);
    }

    @NonNull
    public static Tool2ActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (Tool2ActivityReplaceFragmentBinding)
            ViewDataBinding.inflateInternal(inflater, R.layout.tool2_activity_replace_fragment, null, false, defaultComponent);
    }

    /**
     * Expects a view inflated from tool2_activity_replace_fragment.
     */
    public static Tool2ActivityReplaceFragmentBinding bind(@NonNull View view) {
        return (Tool2ActivityReplaceFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.tool2_activity_replace_fragment);
    }
}
