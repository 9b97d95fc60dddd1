package com.garrilix.toolweblib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.toolweblib.R;

import app.core.RecallAuthHandler;

/**
 * Declares the binding type for the recall-authorization dialog: two clickable TextViews, a title
 * view and a RecallAuthHandler variable. The Impl implements setHandler, and clicks read mHandler
 * from it. The static inflate and bind methods create or attach the binding for this dialog's
 * layout through the default component.
 */
public abstract class LibToolWebDialogRecallAuthBinding extends ViewDataBinding {
  public final TextView btnDismiss;

  public final TextView btnSettings;

  public final AppCompatTextView tvTitle;

  /**
   * Read at click time by the Impl's onEvent; null makes both buttons do nothing.
   */
  public RecallAuthHandler mHandler;

  public LibToolWebDialogRecallAuthBinding(Object _bindingComponent, View _root,
      TextView btnDismiss, TextView btnSettings, AppCompatTextView tvTitle) {
    // 0 observable local fields: the handler is a plain variable, so changes to its contents are
    // not tracked.
    super(_bindingComponent, _root, 0);
    this.btnDismiss = btnDismiss;
    this.btnSettings = btnSettings;
    this.tvTitle = tvTitle;
  }

  /**
   * The Impl stores the handler, marks it dirty and notifies property 3.
   */
  public abstract void setHandler(@Nullable RecallAuthHandler handler);

  @NonNull
  public static LibToolWebDialogRecallAuthBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (LibToolWebDialogRecallAuthBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.lib_tool_web_dialog_recall_auth, null, false, component);
  }

  @NonNull
  public static LibToolWebDialogRecallAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (LibToolWebDialogRecallAuthBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.lib_tool_web_dialog_recall_auth, root, attachToRoot, component);
  }

  /**
   * Requires a view inflated from this dialog's layout with its binding tag.
   */
  public static LibToolWebDialogRecallAuthBinding bind(@NonNull View view) {
    return (LibToolWebDialogRecallAuthBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.lib_tool_web_dialog_recall_auth);
  }

  @Nullable
  public RecallAuthHandler getHandler() {
    return mHandler;
  }
}
