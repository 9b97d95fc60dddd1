/*
 * Abstract binding for dialog_prevent_addiction that exposes the confirm, content and title views
 * and holds two layout variables, a presenter and a tip bean. The subclass setters store a
 * variable and schedule a rebind. The static factories inflate or bind through ViewDataBinding
 * with the default component.
 */
package com.home.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.home.activity.R;
import com.garrilix.common.bean.PreventAddictionTipBean;
import com.garrilix.common.widget.StrokeTextView;

import app.core.AddictionDialogHolder;

public abstract class DialogPreventAddictionBinding extends ViewDataBinding {
  @NonNull
  public final StrokeTextView confirmView;

  @NonNull
  public final AppCompatTextView contentView;

  @NonNull
  public final StrokeTextView titleView;

  /**
   * Set by setPresenter. It stays null until a presenter is supplied.
   */
  public AddictionDialogHolder mPresenter;

  /**
   * Read by executeBindings to fill the title and content text. When it is null, null text is
   * passed to both views.
   */
  public PreventAddictionTipBean mTipBean;

  public DialogPreventAddictionBinding(Object _bindingComponent, View _root,
      StrokeTextView confirmView, AppCompatTextView contentView, StrokeTextView titleView) {
    // 0 means no observable fields are tracked; the two variables reach the views only through
    // their setters.
    super(_bindingComponent, _root, 0);
    this.confirmView = confirmView;
    this.contentView = contentView;
    this.titleView = titleView;
  }

  /**
   * Left abstract so that the implementation can also set the variable's dirty bit and request a
   * rebind.
   */
  public abstract void setPresenter(@Nullable AddictionDialogHolder presenter);

  public abstract void setTipBean(@Nullable PreventAddictionTipBean tipBean);

  @NonNull
  public static DialogPreventAddictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // Inflates into root's layout params. The tree is attached only if attachToRoot is true.
    return ViewDataBinding.<DialogPreventAddictionBinding>inflateInternal(inflater, R.layout.dialog_prevent_addiction, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPreventAddictionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<DialogPreventAddictionBinding>inflateInternal(inflater, R.layout.dialog_prevent_addiction, null, false, component);
  }

  public static DialogPreventAddictionBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from dialog_prevent_addiction, using the default
    // component.
    return (DialogPreventAddictionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_prevent_addiction);
  }
}
