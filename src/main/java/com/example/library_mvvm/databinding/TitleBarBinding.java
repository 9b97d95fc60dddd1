/*
 * Defines the binding type for title_bar, whose root is itself a TitleBar exposed as titleBar.
 * Both inflate overloads inflate that layout with the default component, and bind wraps a view
 * that already exists. The mapper checks for the tag "layout/title_bar_0" and then builds
 * TitleBarBindingImpl.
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

public abstract class TitleBarBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  public TitleBarBinding(Object _bindingComponent, View _root, TitleBar titleBar) {
    // Zero observable local fields, so no field changes are tracked.
    super(_bindingComponent, _root, 0);
    this.titleBar = titleBar;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TitleBarBinding>inflateInternal(inflater, R.layout.title_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so layout params from a parent are not applied.
    return ViewDataBinding.<TitleBarBinding>inflateInternal(inflater, R.layout.title_bar, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static TitleBarBinding bind(@NonNull View view) {
    // The cast holds only because the mapper returns TitleBarBindingImpl for this layout id.
    return (TitleBarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_bar);
  }
}
