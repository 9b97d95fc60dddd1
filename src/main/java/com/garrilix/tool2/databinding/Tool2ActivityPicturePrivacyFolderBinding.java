/*
 * Declares the views and the single PrivacyPlayerPictureDeleter variable of the
 * tool2_activity_picture_privacy_folder layout, plus static factories that inflate or bind that
 * layout. A concrete subclass supplies setPicture and the click handling. Callers obtain an
 * instance through inflate or bind, which cast the binding produced for this layout id to this
 * type. The view fields are final and filled once by the constructor, so a binding always refers
 * to the same views.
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
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PrivacyPlayerPictureDeleter;
import com.ruffian.library.widget.RTextView;

public abstract class Tool2ActivityPicturePrivacyFolderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnUpload;

    @NonNull
    public final LinearLayout layoutSelectAll;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCheckbox;

    @NonNull
    public final ConstraintLayout layoutBottom;

    @NonNull
    public final RecyclerView rlv;

    @NonNull
    public final StateLayout stateLayout;

    @NonNull
    public final RTextView tvEdit;

    @NonNull
    public final TextView tvTitle;

    /**
     * Holds the deleter set through setPicture. It stays null until one is set, and the subclass's
     * click handlers do nothing while it is null.
     */
    public PrivacyPlayerPictureDeleter mPicture;

    public Tool2ActivityPicturePrivacyFolderBinding(Object _bindingComponent, View _root,
        ImageView btnUpload, LinearLayout layoutSelectAll, ImageView ivBack, ImageView ivCheckbox,
        ConstraintLayout layoutBottom, RecyclerView rlv, StateLayout stateLayout, RTextView tvEdit,
        TextView tvTitle) {
        // The 0 tells ViewDataBinding that this layout observes no fields, which matches the
        // subclass's onFieldChange always returning false.
        super(_bindingComponent, _root, 0);
        this.btnUpload = btnUpload;
        this.layoutSelectAll = layoutSelectAll;
        this.ivBack = ivBack;
        this.ivCheckbox = ivCheckbox;
        this.layoutBottom = layoutBottom;
        this.rlv = rlv;
        this.stateLayout = stateLayout;
        this.tvEdit = tvEdit;
        this.tvTitle = tvTitle;
    }

    /**
     * The subclass stores the value, marks it dirty and requests a rebind; null is accepted.
     */
    public abstract void setPicture(@Nullable PrivacyPlayerPictureDeleter picture);

    @NonNull
    public static Tool2ActivityPicturePrivacyFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, which is null
        // when none was set.
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (Tool2ActivityPicturePrivacyFolderBinding)
            ViewDataBinding.inflateInternal(inflater, R.layout.tool2_activity_picture_privacy_folder, root, attachToRoot, defaultComponent);
    }

    @NonNull
    public static Tool2ActivityPicturePrivacyFolderBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (Tool2ActivityPicturePrivacyFolderBinding)
            ViewDataBinding.inflateInternal(inflater, R.layout.tool2_activity_picture_privacy_folder, null, false, defaultComponent);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static Tool2ActivityPicturePrivacyFolderBinding bind(@NonNull View view) {
        return (Tool2ActivityPicturePrivacyFolderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
                view, R.layout.tool2_activity_picture_privacy_folder);
    }

  @Nullable
  public PrivacyPlayerPictureDeleter getPicture() {
    // Returns null before setPicture has been called with a value.
    return mPicture;
  }
}
