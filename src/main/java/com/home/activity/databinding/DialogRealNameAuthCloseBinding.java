/*
 * Abstract binding for dialog_real_name_auth_close that exposes the close image, the content
 * layout and two stroke text views as final fields. The static factories inflate or bind through
 * ViewDataBinding with the default component, and the implementation resizes the content layout
 * during its binding pass.
 */
package com.home.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.home.activity.R;
import com.garrilix.common.widget.StrokeTextView;

public abstract class DialogRealNameAuthCloseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  /**
   * The one view the implementation changes in executeBindings, where ScaleUtil sets its size.
   */
  @NonNull
  public final ShapeConstraintLayout contentLayout;

  @NonNull
  public final StrokeTextView ensureButton;

  @NonNull
  public final StrokeTextView ensureCloseText;

  public DialogRealNameAuthCloseBinding(Object _bindingComponent, View _root,
      ImageView closeButton, ShapeConstraintLayout contentLayout, StrokeTextView ensureButton,
      StrokeTextView ensureCloseText) {
    // 0 means no observable fields are tracked, because the layout declares no variables.
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.ensureButton = ensureButton;
    this.ensureCloseText = ensureCloseText;
  }

  @NonNull
  public static DialogRealNameAuthCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // Inflates into root's layout params and attaches only if attachToRoot is true.
    return ViewDataBinding.<DialogRealNameAuthCloseBinding>inflateInternal(inflater, R.layout.dialog_real_name_auth_close, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRealNameAuthCloseBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // A null root and no attachment give a detached tree.
    return ViewDataBinding.<DialogRealNameAuthCloseBinding>inflateInternal(inflater, R.layout.dialog_real_name_auth_close, null, false, component);
  }

  public static DialogRealNameAuthCloseBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from dialog_real_name_auth_close.
    return (DialogRealNameAuthCloseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_real_name_auth_close);
  }
}
