/*
 * Defines the binding type for title_bar_transparent_black, whose root is a TitleBar exposed as
 * titleBar. The inflate overloads and bind all use DataBindingUtil's default component. The mapper
 * turns them into TitleBarTransparentBlackBindingImpl only when the root carries the tag
 * "layout/title_bar_transparent_black_0".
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

public abstract class TitleBarTransparentBlackBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  public TitleBarTransparentBlackBinding(Object _bindingComponent, View _root,
      TitleBar titleBar) {
    // The 0 declares no observable local fields.
    super(_bindingComponent, _root, 0);
    this.titleBar = titleBar;
  }

  @NonNull
  public static TitleBarTransparentBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TitleBarTransparentBlackBinding>inflateInternal(inflater, R.layout.title_bar_transparent_black, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarTransparentBlackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attaching, matching the three-argument form with those
    // values.
    return ViewDataBinding.<TitleBarTransparentBlackBinding>inflateInternal(inflater, R.layout.title_bar_transparent_black, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TitleBarTransparentBlackBinding bind(@NonNull View view) {
    // Looks up the binding for an existing view, and the mapper throws on a missing or foreign
    // tag.
    return (TitleBarTransparentBlackBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_bar_transparent_black);
  }
}
