/*
 * Defines the binding type for title_bar_white, whose root is a TitleBar exposed as titleBar.
 * inflate inflates the layout with the default component, and bind wraps an existing view. The
 * mapper accepts the root only with the tag "layout/title_bar_white_0" and returns
 * TitleBarWhiteBindingImpl.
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

public abstract class TitleBarWhiteBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  public TitleBarWhiteBinding(Object _bindingComponent, View _root, TitleBar titleBar) {
    // The 0 means the binding tracks no observable fields.
    super(_bindingComponent, _root, 0);
    this.titleBar = titleBar;
  }

  @NonNull
  public static TitleBarWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TitleBarWhiteBinding>inflateInternal(inflater, R.layout.title_bar_white, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached.
    return ViewDataBinding.<TitleBarWhiteBinding>inflateInternal(inflater, R.layout.title_bar_white, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TitleBarWhiteBinding bind(@NonNull View view) {
    // The mapper throws on a missing or wrong tag, so the cast sees only TitleBarWhiteBindingImpl.
    return (TitleBarWhiteBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_bar_white);
  }
}
