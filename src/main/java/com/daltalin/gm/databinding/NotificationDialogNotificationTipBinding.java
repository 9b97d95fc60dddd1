/*
 * Declares the abstract data-binding holder for the notification tip dialog layout, exposing its
 * center divider and two ShapeTextView buttons as non-null final fields. Each static factory
 * passes the same layout resource and the default binding component to ViewDataBinding, which
 * inflates or wraps the views and returns the concrete subclass instance. Callers reach the views
 * only through the returned binding's fields.
 */
package com.daltalin.gm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.daltalin.gm.R;

public abstract class NotificationDialogNotificationTipBinding extends ViewDataBinding {

  @NonNull
  public final View centerLine;

  @NonNull
  public final ShapeTextView ensureTv;

  @NonNull
  public final ShapeTextView rejectTv;

  public NotificationDialogNotificationTipBinding(Object _bindingComponent, View _root,
      View centerLine, ShapeTextView ensureTv, ShapeTextView rejectTv) {
    // The 0 tells ViewDataBinding that this layout observes no local fields, so no change
    // listeners are registered.
    super(_bindingComponent, _root, 0);
    this.centerLine = centerLine;
    this.ensureTv = ensureTv;
    this.rejectTv = rejectTv;
  }

  @NonNull
  public static NotificationDialogNotificationTipBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NotificationDialogNotificationTipBinding>inflateInternal(inflater, R.layout.notification_dialog_notification_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationDialogNotificationTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attach false returns an unattached root, so no parent layout params are
    // applied to it.
    return ViewDataBinding.<NotificationDialogNotificationTipBinding>inflateInternal(inflater, R.layout.notification_dialog_notification_tip, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static NotificationDialogNotificationTipBinding bind(@NonNull View view) {
    // Wraps views that are already inflated; the cast holds only when the view came from this
    // layout.
    return (NotificationDialogNotificationTipBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.notification_dialog_notification_tip);
  }
}
