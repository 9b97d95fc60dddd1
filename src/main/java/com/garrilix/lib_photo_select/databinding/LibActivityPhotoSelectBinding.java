/*
 * Declares the typed binding for the photo-select activity layout. It exposes that layout's
 * content frame as a field. Its static helpers inflate or attach the layout through the default
 * binding component. The concrete view mapping comes from the layout's implementation subclass,
 * which the mapper creates.
 */
package com.garrilix.lib_photo_select.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public abstract class LibActivityPhotoSelectBinding extends ViewDataBinding {
  /**
   * The FrameLayout in the layout with id content. The Impl class fills it in from binding slot 1.
   */
  public final FrameLayout contentLayout;

  public LibActivityPhotoSelectBinding(Object _bindingComponent, View _root, FrameLayout contentLayout) {
    // 0 means no observable fields are tracked for this layout.
    super(_bindingComponent, _root, 0);
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static LibActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates lib_activity_photo_select. When attachToRoot is true the new view is added to root,
    // and root otherwise only supplies layout parameters.
    return ViewDataBinding.<LibActivityPhotoSelectBinding>inflateInternal(inflater, R.layout.lib_activity_photo_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LibActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<LibActivityPhotoSelectBinding>inflateInternal(inflater, R.layout.lib_activity_photo_select, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LibActivityPhotoSelectBinding bind(@NonNull View view) {
    // Wraps an already inflated view. The layout id passed here sends the view through the
    // mapper's tag check.
    return (LibActivityPhotoSelectBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.lib_activity_photo_select);
  }
}
