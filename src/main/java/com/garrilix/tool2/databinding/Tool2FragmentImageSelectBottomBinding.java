/*
 * Declares the typed binding for layout tool2_fragment_image_select_bottom, with two text views,
 * ensureTv and previewTv, and no variables of its own. inflate and bind go through ViewDataBinding
 * with the default component and return this type.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public abstract class Tool2FragmentImageSelectBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView ensureTv;

  @NonNull
  public final TextView previewTv;

  public Tool2FragmentImageSelectBottomBinding(Object _bindingComponent, View _root,
      TextView ensureTv, TextView previewTv) {
    // A local field count of 0 means no fields are observed.
    super(_bindingComponent, _root, 0);
    this.ensureTv = ensureTv;
    this.previewTv = previewTv;
  }

  @NonNull
  public static Tool2FragmentImageSelectBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through with the layout id; the one-argument overload below
    // uses a null root and false.
    return ViewDataBinding.<Tool2FragmentImageSelectBottomBinding>inflateInternal(inflater, R.layout.tool2_fragment_image_select_bottom, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Tool2FragmentImageSelectBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<Tool2FragmentImageSelectBottomBinding>inflateInternal(inflater, R.layout.tool2_fragment_image_select_bottom, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static Tool2FragmentImageSelectBottomBinding bind(@NonNull View view) {
    // The view must come from this layout for the cast to hold.
    return (Tool2FragmentImageSelectBottomBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_fragment_image_select_bottom);
  }
}
