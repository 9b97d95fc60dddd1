/*
 * Abstract binding for the tool2_activity_video_privacy_folder layout: it exposes the upload and
 * more icons, select-all row, checkbox, bottom bar, list, state layout, edit text and title, plus
 * one variable, a PrivacyPlayerVideoDeleter item. The generated subclass implements setItem so
 * that setting the item also marks the binding dirty. Static factories inflate the layout, or bind
 * an existing view of it, through the default binding component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.PrivacyPlayerVideoDeleter;
import com.ruffian.library.widget.RTextView;

public abstract class Tool2ActivityVideoPrivacyFolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnUpload;

  @NonNull
  public final LinearLayout layoutSelectAll;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final RTextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  /**
   * The current item; it is assigned through setItem so that a rebind is requested along with the
   * change.
   */
  public PrivacyPlayerVideoDeleter mItem;

  public Tool2ActivityVideoPrivacyFolderBinding(Object _bindingComponent, View _root,
      ImageView btnUpload, LinearLayout layoutSelectAll, ImageView ivMore, ImageView ivCheckbox,
      ConstraintLayout layoutBottom, RecyclerView recyclerView, StateLayout stateLayout,
      RTextView tvEdit, TextView tvTitle) {
    // 0 observable fields: the item is not observed, so changes inside it do not trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.btnUpload = btnUpload;
    this.layoutSelectAll = layoutSelectAll;
    this.ivMore = ivMore;
    this.ivCheckbox = ivCheckbox;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  /**
   * Null is allowed; the subclass stores the item and schedules a rebind.
   */
  public abstract void setItem(@Nullable PrivacyPlayerVideoDeleter item);

  @NonNull
  public static Tool2ActivityVideoPrivacyFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // The parent may be null; attachToRoot decides whether the root is added to it.
    return ViewDataBinding.<Tool2ActivityVideoPrivacyFolderBinding>inflateInternal(inflater, R.layout.tool2_activity_video_privacy_folder, root, attachToRoot, component);
  }

  @NonNull
  public static Tool2ActivityVideoPrivacyFolderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // Inflates without a parent or attaching, so the caller places the root itself.
    return ViewDataBinding.<Tool2ActivityVideoPrivacyFolderBinding>inflateInternal(inflater, R.layout.tool2_activity_video_privacy_folder, null, false, component);
  }

  public static Tool2ActivityVideoPrivacyFolderBinding bind(@NonNull View view) {
    // The cast is valid only for a view inflated from this layout.
    return (Tool2ActivityVideoPrivacyFolderBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_activity_video_privacy_folder);
  }

  @Nullable
  public PrivacyPlayerVideoDeleter getItem() {
    // Returns the item last given to setItem, possibly null.
    return mItem;
  }
}
