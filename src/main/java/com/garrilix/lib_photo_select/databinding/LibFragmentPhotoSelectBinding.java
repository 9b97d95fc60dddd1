/*
 * Declares the typed binding for the photo-select fragment layout. It exposes the bottom and top
 * frames, the close icon, the preloading recycler list and the title bar. Its static helpers
 * inflate lib_fragment_photo_select or attach to an existing view through the default binding
 * component. The Impl subclass fills each field from its own slot in the mapped view array.
 */
package com.garrilix.lib_photo_select.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.luck.picture.lib.widget.RecyclerPreloadView;

public abstract class LibFragmentPhotoSelectBinding extends ViewDataBinding {
  /**
   * Frame with id bottom_layout, filled from slot 7.
   */
  public final FrameLayout bottomLayout;

  /**
   * Image with id close_iv, filled from slot 3.
   */
  public final ImageView closeImage;

  /**
   * List view with id recycler, filled from slot 6, taken from the picture library's
   * RecyclerPreloadView type.
   */
  public final RecyclerPreloadView recycler;

  /**
   * Title bar with id title_rl, filled from slot 1.
   */
  public final RelativeLayout titleLayout;

  /**
   * Frame with id top_layout, filled from slot 4.
   */
  public final FrameLayout topLayout;

  public LibFragmentPhotoSelectBinding(Object _bindingComponent, View _root,
      FrameLayout bottomLayout, ImageView closeImage, RecyclerPreloadView recycler,
      RelativeLayout titleLayout, FrameLayout topLayout) {
    // 0 means no observable fields are tracked for this layout.
    super(_bindingComponent, _root, 0);
    this.bottomLayout = bottomLayout;
    this.closeImage = closeImage;
    this.recycler = recycler;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public static LibFragmentPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies the layout parameters for the new view.
    return ViewDataBinding.<LibFragmentPhotoSelectBinding>inflateInternal(inflater, R.layout.lib_fragment_photo_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LibFragmentPhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<LibFragmentPhotoSelectBinding>inflateInternal(inflater, R.layout.lib_fragment_photo_select, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LibFragmentPhotoSelectBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. Its tag must read
    // "layout/lib_fragment_photo_select_0", or the mapper throws.
    return (LibFragmentPhotoSelectBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.lib_fragment_photo_select);
  }
}
