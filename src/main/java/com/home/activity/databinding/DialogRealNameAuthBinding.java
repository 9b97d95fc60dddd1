/*
 * Abstract binding for dialog_real_name_auth that exposes the close image, the confirm text view,
 * and the name and id-card edit fields with their labels as final fields. The layout declares no
 * variables, so callers read and write these views directly. The static factories inflate or bind
 * through ViewDataBinding with the default component.
 */
package com.home.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeEditText;
import com.home.activity.R;
import com.garrilix.common.widget.StrokeTextView;

public abstract class DialogRealNameAuthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final StrokeTextView ensureButton;

  @NonNull
  public final ShapeEditText idCardEdit;

  @NonNull
  public final TextView idCardLabel;

  @NonNull
  public final ShapeEditText nameEdit;

  @NonNull
  public final TextView nameLabel;

  /**
   * Each view is stored in the field of the same role. The subclass supplies them from its mapped
   * slots.
   */
  public DialogRealNameAuthBinding(Object _bindingComponent, View _root,
      ImageView closeButton, StrokeTextView ensureButton, ShapeEditText idCardEdit,
      TextView idCardLabel, ShapeEditText nameEdit, TextView nameLabel) {
    // 0 means no observable fields are tracked, since the layout has no expressions.
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.ensureButton = ensureButton;
    this.idCardEdit = idCardEdit;
    this.idCardLabel = idCardLabel;
    this.nameEdit = nameEdit;
    this.nameLabel = nameLabel;
  }

  @NonNull
  public static DialogRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // Inflates into root's layout params and attaches only when attachToRoot is true.
    return ViewDataBinding.<DialogRealNameAuthBinding>inflateInternal(inflater, R.layout.dialog_real_name_auth, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRealNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // A null root gives a detached tree that the caller adds to a parent itself.
    return ViewDataBinding.<DialogRealNameAuthBinding>inflateInternal(inflater, R.layout.dialog_real_name_auth, null, false, component);
  }

  public static DialogRealNameAuthBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from dialog_real_name_auth, using the default
    // component.
    return (DialogRealNameAuthBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_real_name_auth);
  }
}
