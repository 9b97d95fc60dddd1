/*
 * Defines the binding type for title_bar_transparent_white and exposes the root TitleBar as
 * titleBar. The inflate overloads inflate the layout through ViewDataBinding with the default
 * component, and bind wraps an inflated view. Either route reaches the mapper, which builds
 * TitleBarTransparentWhiteBindingImpl once the root tag equals
 * "layout/title_bar_transparent_white_0".
 */
package com.example.library_mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.R;
import com.hjq.bar.TitleBar;

public abstract class TitleBarTransparentWhiteBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  public TitleBarTransparentWhiteBinding(Object _bindingComponent, View _root,
      TitleBar titleBar) {
    // No observable local fields are declared for this layout.
    super(_bindingComponent, _root, 0);
    this.titleBar = titleBar;
  }

  @NonNull
  public static TitleBarTransparentWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TitleBarTransparentWhiteBinding>inflateInternal(inflater, R.layout.title_bar_transparent_white, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarTransparentWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so the caller is responsible for adding the root to a parent.
    return ViewDataBinding.<TitleBarTransparentWhiteBinding>inflateInternal(inflater, R.layout.title_bar_transparent_white, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TitleBarTransparentWhiteBinding bind(@NonNull View view) {
    // Fails in the mapper when the view lacks the tag of this layout.
    return (TitleBarTransparentWhiteBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_bar_transparent_white);
  }
}
