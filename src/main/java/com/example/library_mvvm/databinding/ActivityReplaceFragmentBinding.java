/*
 * Defines the binding type for activity_replace_fragment and exposes its FrameLayout as content.
 * The inflate overloads inflate that layout through ViewDataBinding with the default component,
 * and bind wraps a view that was already inflated. Both routes pass through the registered mapper,
 * which returns ActivityReplaceFragmentBindingImpl once the root tag matches.
 */
package com.example.library_mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.R;

public abstract class ActivityReplaceFragmentBinding extends ViewDataBinding {
  public final FrameLayout content;

  public ActivityReplaceFragmentBinding(Object _bindingComponent, View _root,
      FrameLayout content) {
    // The 0 is the number of observable local fields, so this layout watches no observables.
    super(_bindingComponent, _root, 0);
    this.content = content;
  }

  @NonNull
  public static ActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityReplaceFragmentBinding>inflateInternal(inflater, R.layout.activity_replace_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReplaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, so the caller must
    // add the returned root itself.
    return ViewDataBinding.<ActivityReplaceFragmentBinding>inflateInternal(inflater, R.layout.activity_replace_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityReplaceFragmentBinding bind(@NonNull View view) {
    // If the view's tag is missing or belongs to another layout, the mapper throws rather than
    // returning a binding.
    return (ActivityReplaceFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_replace_fragment);
  }
}
