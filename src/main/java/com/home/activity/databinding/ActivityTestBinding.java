/*
 * Abstract data binding for the activity_test layout that exposes its ad container and tools
 * button as final fields. The static inflate and bind factories all go through ViewDataBinding
 * with the default binding component, and the library chooses the concrete subclass for
 * R.layout.activity_test.
 */
package com.home.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.home.activity.R;

public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button testTools;

  public ActivityTestBinding(Object _bindingComponent, View _root, FrameLayout adContainer, Button testTools) {
    // The 0 tells ViewDataBinding that this layout observes no local fields, so no field-change
    // listeners are allocated.
    super(_bindingComponent, _root, 0);
    this.adContainer = adContainer;
    this.testTools = testTools;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // tree itself.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // A null root and attachToRoot false give a detached tree with no parent layout params.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  public static ActivityTestBinding bind(@NonNull View view) {
    // The cast is needed because ViewDataBinding.bind returns the generic binding type for an
    // already inflated view.
    return (ActivityTestBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_test);
  }
}
