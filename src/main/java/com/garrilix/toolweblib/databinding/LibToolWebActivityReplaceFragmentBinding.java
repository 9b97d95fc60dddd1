/*
 * Declares the binding type for the replace-fragment layout, exposing its single FrameLayout named
 * content. The static inflate and bind methods delegate to ViewDataBinding with the default
 * component and this layout's id, and cast the result to this type. That result is the Impl that
 * DataBinderMapperImpl builds after checking the root tag.
 */
package com.garrilix.toolweblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.toolweblib.R;

public abstract class LibToolWebActivityReplaceFragmentBinding extends ViewDataBinding {
  public final FrameLayout content;

  public LibToolWebActivityReplaceFragmentBinding(Object _bindingComponent, View _root,
      FrameLayout content) {
    // The 0 passed to the superclass is the count of observable local fields; this layout observes
    // none.
    super(_bindingComponent, _root, 0);
    this.content = content;
  }

  @NonNull
  public static LibToolWebActivityReplaceFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and its layout params come from no
    // container.
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (LibToolWebActivityReplaceFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.lib_tool_web_activity_replace_fragment, null, false, component);
  }

  @NonNull
  public static LibToolWebActivityReplaceFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (LibToolWebActivityReplaceFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.lib_tool_web_activity_replace_fragment, root, attachToRoot, component);
  }

  /**
   * bind wraps an already inflated view. The cast succeeds only if the mapper returns this
   * layout's binding, which requires the view to carry the expected layout tag.
   */
  public static LibToolWebActivityReplaceFragmentBinding bind(@NonNull View view) {
    return (LibToolWebActivityReplaceFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.lib_tool_web_activity_replace_fragment);
  }
}
