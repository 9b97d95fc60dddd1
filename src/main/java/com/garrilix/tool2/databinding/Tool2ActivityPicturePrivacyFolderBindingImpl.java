/*
 * Binds the picture privacy-folder screen to a PrivacyPlayerPictureDeleter and routes four view
 * clicks to that deleter's activity. The constructor maps fourteen views, creates dispatchers
 * tagged with source ids, and calls invalidateAll. The next executeBindings then attaches the
 * dispatchers to the upload, select-all, back and delete views. handleClick switches on the source
 * id and reads mPicture at click time, so setPicture only marks a dirty bit and requests a rebind.
 * Access to mDirtyFlags is synchronized on this.
 */
package com.garrilix.tool2.databinding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectActivity;
import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity;
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PrivacyPlayerPictureDeleter;
import com.garrilix.tool2.base.module.privacy_player.ui.ToolPhotoSelectFragment;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.util.ArrayList;

import app.core.ClickDispatcher2;
import app.core.ClickHandler2;

public class Tool2ActivityPicturePrivacyFolderBindingImpl extends Tool2ActivityPicturePrivacyFolderBinding implements ClickHandler2 {

    /**
     * Gives each untagged view id its slot in the bindings array, 5 to 13, after the tagged slots
     * 0 to 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 5);
        sViewsWithIds.put(R.id.layoutTitle, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvEdit, 8);
        sViewsWithIds.put(R.id.stateLayout, 9);
        sViewsWithIds.put(R.id.rlv, 10);
        sViewsWithIds.put(R.id.layoutBottom, 11);
        sViewsWithIds.put(R.id.ivCheckbox, 12);
        sViewsWithIds.put(R.id.tvCheckbox, 13);
    }
    /**
     * Bit 0x1 means a new picture and 0x2 means a full rebind. The all-ones start value is
     * replaced by 0x2 in the constructor.
     */
    public long mDirtyFlags = -1L;
    // views
    public final RTextView tvDelete;
    // listeners
    public final ClickDispatcher2 mCallback6;
    public final ClickDispatcher2 mCallback5;
    public final ClickDispatcher2 mCallback7;
    public final ClickDispatcher2 mCallback8;

    public Tool2ActivityPicturePrivacyFolderBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 14 slots: five tagged views plus the nine untagged ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private Tool2ActivityPicturePrivacyFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The tagged slots hold 0 the root, 1 the back icon, 2 the select-all row, 3 the delete
        // text and 4 the upload icon. statusBar, layoutTitle and tvCheckbox are mapped but not
        // kept.
        super(bindingComponent, root
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[12]
            , (ConstraintLayout) bindings[11]
            , (RecyclerView) bindings[10]
            , (StateLayout) bindings[9]
            , (RTextView) bindings[8]
            , (TextView) bindings[7]
            );
        this.btnUpload.setTag(null);
        this.layoutSelectAll.setTag(null);
        this.ivBack.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvDelete = (RTextView) bindings[3];
        this.tvDelete.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickDispatcher2(3, 3, this);
        mCallback5 = new ClickDispatcher2(4, 3, this);
        mCallback7 = new ClickDispatcher2(1, 3, this);
        mCallback8 = new ClickDispatcher2(2, 3, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One full-rebind bit covers everything executeBindings does, so any pending 0x1
                // can be dropped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidation until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 4 is recognised; other ids return false and leave mPicture unchanged.
        if (4 == variableId) {
            setPicture((PrivacyPlayerPictureDeleter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPicture(PrivacyPlayerPictureDeleter picture) {
        this.mPicture = picture;
        synchronized(this) {
            // executeBindings ignores 0x1, so this only schedules a pass; the handlers pick up the
            // new value on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags under one lock means a concurrent setPicture is
            // recorded for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on a full rebind, reattaching the same dispatcher objects.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnUpload.setOnClickListener(mCallback5);
            this.layoutSelectAll.setOnClickListener(mCallback8);
            this.ivBack.setOnClickListener(mCallback7);
            this.tvDelete.setOnClickListener(mCallback6);
        }
    }

    // 1: back, 2: select all, 3: delete, 4: add
    @Override
    public final void handleClick(int sourceId) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // picture
                PrivacyPlayerPictureDeleter picture = mPicture;
                // picture != null
                boolean pictureJavaLangObjectNull = false;

                // A single read into a local keeps the check and the use on one object; with no
                // picture set, the click is ignored.
                pictureJavaLangObjectNull = (picture) != (null);
                if (pictureJavaLangObjectNull) {
                    picture.delete();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // picture != null
                boolean pictureJavaLangObjectNull = false;
                // picture
                PrivacyPlayerPictureDeleter picture = mPicture;

                pictureJavaLangObjectNull = (picture) != (null);
                if (pictureJavaLangObjectNull) {
                    // open the photo picker, which hands its selection back
                    Bundle bundle = new Bundle();
                    // Sets is_select_back to true in the arguments handed to the picker fragment.
                    bundle.putBoolean("is_select_back", true);
                    ToolLibPhotoSelectActivity.Companion fragmentLauncher = ToolLibPhotoSelectActivity.Companion;
                    ToolPhotoSelectFragment fragment = new ToolPhotoSelectFragment();
                    PicturePrivacyFolderActivity activity = picture.activity;
                    // Opens ToolPhotoSelectFragment through the picker's launcher helper, passing
                    // the activity's photoSelectLauncher so the selection returns through it, with
                    // the value 0 as the last argument.
                    fragmentLauncher.replaceFragmentByLauncher(fragment, activity, bundle, activity.photoSelectLauncher, 0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // picture != null
                boolean pictureJavaLangObjectNull = false;
                // picture
                PrivacyPlayerPictureDeleter picture = mPicture;

                pictureJavaLangObjectNull = (picture) != (null);
                if (pictureJavaLangObjectNull) {
                    // Back always closes the screen; edit mode is not consulted here.
                    picture.activity.finish();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // picture
                PrivacyPlayerPictureDeleter picture = mPicture;
                // picture != null
                boolean pictureJavaLangObjectNull = false;

                pictureJavaLangObjectNull = (picture) != (null);
                if (pictureJavaLangObjectNull) {
                    PicturePrivacyFolderActivity activity = picture.activity;
                    // The checkbox icon's selected state stands for "everything selected".
                    if (activity.getMDatabind().ivCheckbox.isSelected()) {
                        activity.getMDatabind().ivCheckbox.setSelected(false);
                        activity.getAdapter().selectedPaths.clear();
                    } else {
                        activity.getMDatabind().ivCheckbox.setSelected(true);
                        // Emptying the list before refilling it prevents duplicate paths. For
                        // example, with one of three items chosen, the toggle leaves exactly three
                        // paths.
                        activity.getAdapter().selectedPaths.clear();
                        ArrayList<String> selectedPaths = activity.getAdapter().selectedPaths;
                        // Takes the items to select from the adapter's getItems list, converting
                        // each file to its absolute path.
                        ArrayList<File> files = activity.getAdapter().getItems();
                        ArrayList<String> paths = new ArrayList<>(files.size());
                        for (File file : files) {
                            paths.add(file.getAbsolutePath());
                        }
                        selectedPaths.addAll(paths);
                    }
                    // Refreshes all rows after either branch so their check marks follow
                    // selectedPaths.
                    activity.getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
