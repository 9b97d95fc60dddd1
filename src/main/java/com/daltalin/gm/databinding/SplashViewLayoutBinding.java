/*
 * Declares the abstract data-binding holder for the splash layout, exposing only the ad content
 * FrameLayout. Both inflate overloads and bind use the splash layout resource and the default
 * binding component, and ViewDataBinding returns the concrete subclass.
 */
package com.daltalin.gm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltalin.gm.R;

public abstract class SplashViewLayoutBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout adSplashContent;

  public SplashViewLayoutBinding(Object _bindingComponent, View _root,
      FrameLayout adSplashContent) {
    // 0 observable local fields, so no change listeners are set up for this layout.
    super(_bindingComponent, _root, 0);
    this.adSplashContent = adSplashContent;
  }

  @NonNull
  public static SplashViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SplashViewLayoutBinding>inflateInternal(inflater, R.layout.splash_view_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and is not attached, so the caller must add the root to
    // a container.
    return ViewDataBinding.<SplashViewLayoutBinding>inflateInternal(inflater, R.layout.splash_view_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SplashViewLayoutBinding bind(@NonNull View view) {
    // The cast holds only when the given view was inflated from the splash layout.
    return (SplashViewLayoutBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.splash_view_layout);
  }
}
