/*
 * Abstract binding for the tool2_activity_video_privacy_folder2 layout: it holds typed references
 * to the upload button, select-all row, back and checkbox icons, bottom bar, list, state layout
 * and edit text, and one variable, a PrivacyFolder2VideoDeleter item. Callers set the item through
 * setItem, which the generated subclass implements so that the change also schedules a rebind. The
 * static inflate and bind factories build the concrete instance through the default binding
 * component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.privacyFolder2.video.PrivacyFolder2VideoDeleter;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public abstract class Tool2ActivityVideoPrivacyFolder2Binding extends ViewDataBinding {
  @NonNull
  public final RLinearLayout btnUpload;

  @NonNull
  public final LinearLayout layoutSelectAll;

  @NonNull
  public final ImageView ivBack;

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

  /**
   * The item the subclass's click handlers read when a click happens; writing it through setItem
   * rather than directly is what marks the binding dirty.
   */
  public PrivacyFolder2VideoDeleter mItem;

  public Tool2ActivityVideoPrivacyFolder2Binding(Object _bindingComponent, View _root,
      RLinearLayout btnUpload, LinearLayout layoutSelectAll, ImageView ivBack, ImageView ivCheckbox,
      ConstraintLayout layoutBottom, RecyclerView recyclerView, StateLayout stateLayout,
      RTextView tvEdit) {
    // 0 observable fields: the item is a plain object, so changes inside it are not watched.
    super(_bindingComponent, _root, 0);
    this.btnUpload = btnUpload;
    this.layoutSelectAll = layoutSelectAll;
    this.ivBack = ivBack;
    this.ivCheckbox = ivCheckbox;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.tvEdit = tvEdit;
  }

  /**
   * Null is accepted; with no item set, every click handler in the subclass does nothing.
   */
  public abstract void setItem(@Nullable PrivacyFolder2VideoDeleter item);

  @NonNull
  public static Tool2ActivityVideoPrivacyFolder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // The parent may be null, and attachToRoot decides whether the root is added to it.
    return ViewDataBinding.<Tool2ActivityVideoPrivacyFolder2Binding>inflateInternal(inflater, R.layout.tool2_activity_video_privacy_folder2, root, attachToRoot, component);
  }

  @NonNull
  public static Tool2ActivityVideoPrivacyFolder2Binding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // No parent and no attach, so the caller adds the returned root to a container.
    return ViewDataBinding.<Tool2ActivityVideoPrivacyFolder2Binding>inflateInternal(inflater, R.layout.tool2_activity_video_privacy_folder2, null, false, component);
  }

  public static Tool2ActivityVideoPrivacyFolder2Binding bind(@NonNull View view) {
    // Only valid for a view inflated from this layout, since the result is cast to this type.
    return (Tool2ActivityVideoPrivacyFolder2Binding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_activity_video_privacy_folder2);
  }

  @Nullable
  public PrivacyFolder2VideoDeleter getItem() {
    // Returns whatever setItem last stored, which may be null.
    return mItem;
  }
}
