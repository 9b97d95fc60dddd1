/*
 * Declares the typed binding for layout tool2_fragment_image_select_top, exposing an ImageView and
 * a TextView and no variables. The two inflate overloads and bind go through ViewDataBinding with
 * the default component and return the result typed as this class.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public abstract class Tool2FragmentImageSelectTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public Tool2FragmentImageSelectTopBinding(Object _bindingComponent, View _root,
      ImageView imageView, TextView textView) {
    // A local field count of 0 means this binding observes no fields for changes.
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public static Tool2FragmentImageSelectTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through with the layout id; the overload below uses a null root
    // and does not attach.
    return ViewDataBinding.<Tool2FragmentImageSelectTopBinding>inflateInternal(inflater, R.layout.tool2_fragment_image_select_top, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Tool2FragmentImageSelectTopBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<Tool2FragmentImageSelectTopBinding>inflateInternal(inflater, R.layout.tool2_fragment_image_select_top, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static Tool2FragmentImageSelectTopBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout; the cast expects the view to belong to it.
    return (Tool2FragmentImageSelectTopBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_fragment_image_select_top);
  }
}
