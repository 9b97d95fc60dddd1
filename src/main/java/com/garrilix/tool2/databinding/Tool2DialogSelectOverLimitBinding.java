/*
 * Declares the typed binding for layout tool2_dialog_select_over_limit, holding a close image and
 * two text views, ensureTv and titleTv, with no variables. The static inflate overloads and bind
 * go through ViewDataBinding with the default component and return the result typed as this class.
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

public abstract class Tool2DialogSelectOverLimitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView ensureTv;

  @NonNull
  public final TextView titleTv;

  public Tool2DialogSelectOverLimitBinding(Object _bindingComponent, View _root,
      ImageView closeIv, TextView ensureTv, TextView titleTv) {
    // A local field count of 0 means nothing here is observed for changes.
    super(_bindingComponent, _root, 0);
    this.closeIv = closeIv;
    this.ensureTv = ensureTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static Tool2DialogSelectOverLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<Tool2DialogSelectOverLimitBinding>inflateInternal(inflater, R.layout.tool2_dialog_select_over_limit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Tool2DialogSelectOverLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller has to place the returned root.
    return ViewDataBinding.<Tool2DialogSelectOverLimitBinding>inflateInternal(inflater, R.layout.tool2_dialog_select_over_limit, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static Tool2DialogSelectOverLimitBinding bind(@NonNull View view) {
    // The view must come from this layout for the cast to hold.
    return (Tool2DialogSelectOverLimitBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_dialog_select_over_limit);
  }
}
