/*
 * Declares the data-binding holder for the custom_fragment_tool_image_crop layout. Final fields
 * expose the back and confirm buttons, title and bottom views, and a UCropView. The handler field
 * holds an ImageCropHandler set through the abstract setHandler. Static inflate and bind methods
 * build instances through ViewDataBinding with the default component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.ruffian.library.widget.RTextView;
import com.yalantis.ucrop.view.UCropView;

import app.core.ImageCropHandler;

/**
 * DataBinding for the image crop fragment.
 */
public abstract class CustomFragmentToolImageCropBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final View bottomView;

  public final RTextView confirmButton;

  public final UCropView cropView;

  public final View titleView;

  /**
   * Mutable, unlike the views, since setHandler replaces it; the concrete binding reads it when a
   * button is clicked.
   */
  public ImageCropHandler handler;

  /**
   * Views arrive in a fixed order that the subclass must match: back, bottom, confirm, title, then
   * crop view.
   */
  public CustomFragmentToolImageCropBinding(Object _bindingComponent, View _root,
      ImageView backButton, View bottomView, RTextView confirmButton, View titleView,
      UCropView cropView) {
    // Zero observable local fields are registered.
    super(_bindingComponent, _root, 0);
    this.backButton = backButton;
    this.bottomView = bottomView;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.cropView = cropView;
  }

  /**
   * Implemented by the concrete binding, which also marks the change and requests a rebind.
   */
  public abstract void setHandler(ImageCropHandler handler);

  /**
   * Inflates custom_fragment_tool_image_crop under root, attaching only if attachToRoot is true.
   */
  @NonNull
  public static CustomFragmentToolImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<CustomFragmentToolImageCropBinding>inflateInternal(inflater, R.layout.custom_fragment_tool_image_crop, root, attachToRoot, component);
  }

  /**
   * Parentless inflation; the caller must add the returned root view to a hierarchy itself.
   */
  @NonNull
  public static CustomFragmentToolImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<CustomFragmentToolImageCropBinding>inflateInternal(inflater, R.layout.custom_fragment_tool_image_crop, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout and casts the result.
   */
  public static CustomFragmentToolImageCropBinding bind(@NonNull View view) {
    return (CustomFragmentToolImageCropBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_fragment_tool_image_crop);
  }
}
