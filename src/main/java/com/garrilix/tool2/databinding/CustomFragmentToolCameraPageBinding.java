/*
 * Declares the data-binding holder for the custom_fragment_tool_camera_page layout. Final fields
 * expose the page's views, including a CameraView and an RTextView confirm button. The presenter
 * field holds a ToolCameraHandler that a concrete subclass receives through setPresenter. Static
 * inflate and bind methods create instances through ViewDataBinding with DataBindingUtil's default
 * component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.otaliastudios.cameraview.CameraView;
import com.ruffian.library.widget.RTextView;

import app.core.ToolCameraHandler;

/**
 * DataBinding for the camera preview page.
 */
public abstract class CustomFragmentToolCameraPageBinding extends ViewDataBinding {
  public final ImageView albumButton;

  public final View bottomMask;

  public final CameraView cameraView;

  public final RTextView confirmButton;

  public final ImageView flashButton;

  public final TextView hintText;

  public final View previewMask;

  public final TextView titleText;

  /**
   * Not final, unlike the view fields, because it is assigned after construction through
   * setPresenter.
   */
  public ToolCameraHandler presenter;

  /**
   * Parameter order differs from the field declaration order (confirmButton comes after
   * titleText), so callers must pass views in this order.
   */
  public CustomFragmentToolCameraPageBinding(Object _bindingComponent, View _root,
      ImageView albumButton, View bottomMask, CameraView cameraView, ImageView flashButton,
      TextView hintText, TextView titleText, RTextView confirmButton, View previewMask) {
    // The 0 is the count of observable local fields, so no observable is watched by this binding.
    super(_bindingComponent, _root, 0);
    this.albumButton = albumButton;
    this.bottomMask = bottomMask;
    this.cameraView = cameraView;
    this.flashButton = flashButton;
    this.hintText = hintText;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.previewMask = previewMask;
  }

  /**
   * Abstract, so the concrete binding class decides how the presenter is stored and how views are
   * refreshed.
   */
  public abstract void setPresenter(ToolCameraHandler presenter);

  /**
   * Inflates the layout under root and attaches it only when attachToRoot is true; the root is
   * still used for layout parameters when not attaching.
   */
  @NonNull
  public static CustomFragmentToolCameraPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<CustomFragmentToolCameraPageBinding>inflateInternal(inflater, R.layout.custom_fragment_tool_camera_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root has no parent-derived layout
   * parameters until it is added somewhere.
   */
  @NonNull
  public static CustomFragmentToolCameraPageBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<CustomFragmentToolCameraPageBinding>inflateInternal(inflater, R.layout.custom_fragment_tool_camera_page, null, false, component);
  }

  /**
   * Wraps an already inflated view tree, which must come from this layout, in a binding; the
   * result is cast to this type.
   */
  public static CustomFragmentToolCameraPageBinding bind(@NonNull View view) {
    return (CustomFragmentToolCameraPageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_fragment_tool_camera_page);
  }
}
