/*
 * Typed entry point for the tool2_item_image_preview layout, which exposes no view fields and no
 * variables. Its inflate and bind methods delegate to ViewDataBinding with the default binding
 * component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public abstract class Tool2ItemImagePreviewBinding extends ViewDataBinding {

    /**
     * _localFieldCount is passed straight through; the subclass in this package supplies 0.
     */
    public Tool2ItemImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static Tool2ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<Tool2ItemImagePreviewBinding>inflateInternal(inflater, R.layout.tool2_item_image_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<Tool2ItemImagePreviewBinding>inflateInternal(inflater, R.layout.tool2_item_image_preview, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for a view that was already inflated from this layout.
     */
    public static Tool2ItemImagePreviewBinding bind(@NonNull View view) {
        return (Tool2ItemImagePreviewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_item_image_preview);
    }
}
