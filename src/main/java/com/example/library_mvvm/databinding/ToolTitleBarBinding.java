/*
 * Abstract binding for the tool_title_bar layout that exposes its mapped TitleBar; the static
 * helpers inflate or wrap that layout through the default DataBindingComponent and cast the
 * framework's result to this type.
 */
package com.example.library_mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.R;
import com.hjq.bar.TitleBar;

public abstract class ToolTitleBarBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar titleBar;

    public ToolTitleBarBinding(Object _bindingComponent, View _root, TitleBar titleBar) {
        // Zero local observable fields, so no field listeners are created for this binding.
        super(_bindingComponent, _root, 0);
        this.titleBar = titleBar;
    }
    @NonNull
    public static ToolTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // The cast holds because the framework builds the binding class registered for
        // tool_title_bar; attachToRoot is passed through unchanged.
        return (ToolTitleBarBinding)inflateInternal(inflater, R.layout.tool_title_bar, root, attachToRoot, component);
    }
    @NonNull
    public static ToolTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // from a parent.
        return (ToolTitleBarBinding)inflateInternal(inflater, R.layout.tool_title_bar, null, false, component);
    }
    public static ToolTitleBarBinding bind(@NonNull View view) {
        // The view must already have been inflated from tool_title_bar, otherwise the lookup does
        // not yield this binding type.
        return (ToolTitleBarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool_title_bar);
    }
}
