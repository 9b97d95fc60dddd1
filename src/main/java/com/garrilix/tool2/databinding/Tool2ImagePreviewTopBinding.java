/*
 * Declares the typed binding for the image-preview top bar. Public fields expose the close
 * ImageView, the title RelativeLayout and the title TextView, and mViewModel holds the
 * ImagePreviewHelper that a subclass stores through setViewModel. The static inflate and bind
 * methods go through ViewDataBinding with the tool2_image_preview_top layout and the default
 * binding component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

import app.core.ImagePreviewHelper;

public abstract class Tool2ImagePreviewTopBinding extends ViewDataBinding {

    public ImagePreviewHelper mViewModel;
    @NonNull
    public final ImageView closeIv;
    @NonNull
    public final RelativeLayout titleRl;
    @NonNull
    public final TextView titleTv;

    public Tool2ImagePreviewTopBinding(Object _bindingComponent, View _root, ImageView closeIv, RelativeLayout titleRl, TextView titleTv) {
        // The 0 means no local observable fields are registered for this binding.
        super(_bindingComponent, _root, 0);
        this.closeIv = closeIv;
        this.titleRl = titleRl;
        this.titleTv = titleTv;
    }

    public abstract void setViewModel(@Nullable ImagePreviewHelper viewModel);

    @NonNull
    public static Tool2ImagePreviewTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and the returned root view is
        // not added to it.
        return ViewDataBinding.<Tool2ImagePreviewTopBinding>inflateInternal(inflater, R.layout.tool2_image_preview_top, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2ImagePreviewTopBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<Tool2ImagePreviewTopBinding>inflateInternal(inflater, R.layout.tool2_image_preview_top, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated tool2_image_preview_top layout.
     */
    public static Tool2ImagePreviewTopBinding bind(@NonNull View view) {
        return (Tool2ImagePreviewTopBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_image_preview_top);
    }

  @Nullable
  public ImagePreviewHelper getViewModel() {
    return mViewModel;
  }
}
