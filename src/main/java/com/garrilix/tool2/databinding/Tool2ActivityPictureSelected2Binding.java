/*
 * Declares the tool2_activity_picture_selected2 layout's binding: one FrameLayout container and
 * static factories to inflate or bind the layout. It has no variables, so callers only create it
 * and read containerFragment.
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

public abstract class Tool2ActivityPictureSelected2Binding extends ViewDataBinding {

    /**
     * The container view, assigned once in the constructor and never replaced.
     */
    @NonNull
    public final FrameLayout containerFragment;

    public Tool2ActivityPictureSelected2Binding(Object _bindingComponent, View _root,
        FrameLayout containerFragment) {
        // 0 observed fields, so the binding never reacts to data changes.
        super(_bindingComponent, _root, 0);
        this.containerFragment = containerFragment;
    }

    @NonNull
    public static Tool2ActivityPictureSelected2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default DataBindingComponent, which is null unless one was registered.
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (Tool2ActivityPictureSelected2Binding)
            ViewDataBinding.inflateInternal(inflater, R.layout.tool2_activity_picture_selected2, root, attachToRoot, defaultComponent);
    }

    @NonNull
    public static Tool2ActivityPictureSelected2Binding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (Tool2ActivityPictureSelected2Binding)
            ViewDataBinding.inflateInternal(inflater, R.layout.tool2_activity_picture_selected2, null, false, defaultComponent);
    }

    /**
     * Builds the binding around an existing view inflated from this layout.
     */
    public static Tool2ActivityPictureSelected2Binding bind(@NonNull View view) {
        return (Tool2ActivityPictureSelected2Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.tool2_activity_picture_selected2);
    }
}
