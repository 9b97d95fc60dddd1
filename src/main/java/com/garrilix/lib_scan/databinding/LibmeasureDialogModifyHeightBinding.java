/*
 * Abstract binding for the libmeasure_dialog_modify_height layout. It holds six of the layout's
 * views as fields: a text view, the height EditText, two image views and two plain views. It
 * declares no variables. The Impl subclass fills the fields from the inflated tree, and the static
 * inflate and bind methods go through ViewDataBinding to DataBinderMapperImpl.
 */
package com.garrilix.lib_scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lib_scan.R;

public abstract class LibmeasureDialogModifyHeightBinding extends ViewDataBinding {
  @NonNull
  public final TextView ensureTv;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final View line;

  @NonNull
  public final View shapeView;

  public LibmeasureDialogModifyHeightBinding(Object _bindingComponent, View _root,
      TextView ensureTv, EditText etHeight, ImageView ivLeft,
      ImageView ivRight, View line, View shapeView) {
    // No observable fields are tracked, hence the count of 0.
    super(_bindingComponent, _root, 0);
    this.ensureTv = ensureTv;
    this.etHeight = etHeight;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.line = line;
    this.shapeView = shapeView;
  }

  /**
   * As with LayoutInflater, when attachToRoot is false the parent is used only to build layout
   * parameters.
   */
  @NonNull
  public static LibmeasureDialogModifyHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LibmeasureDialogModifyHeightBinding>inflateInternal(inflater, R.layout.libmeasure_dialog_modify_height, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LibmeasureDialogModifyHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LibmeasureDialogModifyHeightBinding>inflateInternal(inflater, R.layout.libmeasure_dialog_modify_height, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must carry this layout's root tag; otherwise DataBinderMapperImpl throws
   * IllegalArgumentException.
   */
  public static LibmeasureDialogModifyHeightBinding bind(@NonNull View view) {
    return (LibmeasureDialogModifyHeightBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.libmeasure_dialog_modify_height);
  }
}
