/*
 * Declares the typed binding for layout tool2_fragment_image_preview: a ViewPager2 and the
 * included top bar's binding, plus an item variable of type ImagePreviewHelper. inflate and bind
 * go through ViewDataBinding with the default component and return this type.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.core.ImagePreviewHelper;

import com.garrilix.tool2.R;

public abstract class Tool2FragmentImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final Tool2ImagePreviewTopBinding topBinding;

  /**
   * Null until the subclass's setItem stores a value; getItem returns it.
   */
  public ImagePreviewHelper mItem;

  public Tool2FragmentImagePreviewBinding(Object _bindingComponent, View _root,
      ViewPager2 imagePager, Tool2ImagePreviewTopBinding topBinding) {
    // One local field is observed, index 0, which the subclass's onFieldChange treats as the
    // included topBinding.
    super(_bindingComponent, _root, 1);
    this.imagePager = imagePager;
    // topBinding is the included layout's own binding, not a view, so the top bar's views are
    // reached through it.
    this.topBinding = topBinding;
  }

  public abstract void setItem(@Nullable ImagePreviewHelper item);

  @NonNull
  public static Tool2FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<Tool2FragmentImagePreviewBinding>inflateInternal(inflater, R.layout.tool2_fragment_image_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Tool2FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<Tool2FragmentImagePreviewBinding>inflateInternal(inflater, R.layout.tool2_fragment_image_preview, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static Tool2FragmentImagePreviewBinding bind(@NonNull View view) {
    return (Tool2FragmentImagePreviewBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_fragment_image_preview);
  }

  @Nullable
  public ImagePreviewHelper getItem() {
    return mItem;
  }
}
