/*
 * Declares the data-binding holder for the tool2_activity_picture_privacy_folder2 layout. Final
 * fields expose the screen's views, including a RecyclerView, a StateLayout and a delete button.
 * The deleter field holds the PrivacyFolder2PictureDeleter supplied through the abstract
 * setDeleter. Static inflate and bind methods build instances through ViewDataBinding with the
 * default component.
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
import com.garrilix.tool2.base.module.privacyFolder2.picture.PrivacyFolder2PictureDeleter;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * DataBinding for the picture privacy folder screen.
 */
public abstract class Tool2ActivityPicturePrivacyFolder2Binding extends ViewDataBinding {
  public final RTextView deleteButton;

  /**
   * Holds the object whose delete() checks the adapter's selectedPaths and then opens the delete
   * confirmation dialog. Unlike the view fields it is not final, so setDeleter can replace it.
   */
  public PrivacyFolder2PictureDeleter deleter;

  public final RLinearLayout btnUpload;

  public final ConstraintLayout layoutBottom;

  public final ImageView backButton;

  public final LinearLayout bottomBar;

  public final ImageView moreButton;

  public final RecyclerView recyclerView;

  public final StateLayout stateLayout;

  /**
   * Parameter order differs from field order, for example deleteButton is declared first but
   * passed last, so callers must follow this signature.
   */
  public Tool2ActivityPicturePrivacyFolder2Binding(Object _bindingComponent, View _root,
      RLinearLayout btnUpload, LinearLayout bottomBar, ImageView backButton,
      ImageView moreButton, ConstraintLayout layoutBottom, RecyclerView recyclerView,
      StateLayout stateLayout, RTextView deleteButton) {
    // Zero observable local fields are registered with the base class.
    super(_bindingComponent, _root, 0);
    this.btnUpload = btnUpload;
    this.bottomBar = bottomBar;
    this.backButton = backButton;
    this.moreButton = moreButton;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.deleteButton = deleteButton;
  }

  /**
   * Implemented by the concrete binding, which decides how the new deleter reaches the views.
   */
  public abstract void setDeleter(PrivacyFolder2PictureDeleter deleter);

  /**
   * Inflates tool2_activity_picture_privacy_folder2, attaching to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static Tool2ActivityPicturePrivacyFolder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<Tool2ActivityPicturePrivacyFolder2Binding>inflateInternal(inflater, R.layout.tool2_activity_picture_privacy_folder2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment; the caller must place the returned root.
   */
  @NonNull
  public static Tool2ActivityPicturePrivacyFolder2Binding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<Tool2ActivityPicturePrivacyFolder2Binding>inflateInternal(inflater, R.layout.tool2_activity_picture_privacy_folder2, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout and casts the result to this type.
   */
  public static Tool2ActivityPicturePrivacyFolder2Binding bind(@NonNull View view) {
    return (Tool2ActivityPicturePrivacyFolder2Binding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_activity_picture_privacy_folder2);
  }
}
