/*
 * Binds the picture privacy-folder screen layout to a PrivacyFolder2PictureDeleter and turns four
 * view clicks into actions on that deleter's activity. The constructor maps fifteen views and
 * creates four click dispatchers. It then calls invalidateAll, whose dirty bit makes the next
 * executeBindings attach the dispatchers to the upload, bottom bar, back and delete views. Each
 * dispatcher carries a source id that handleClick switches on. handleClick reads the deleter field
 * only when a click arrives, so setDeleter just marks the variable dirty. mDirtyFlags is shared
 * state, guarded by synchronizing on this.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity;
import com.garrilix.tool2.base.module.privacyFolder2.picture.PrivacyFolder2PictureDeleter;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.util.ArrayList;

import app.core.ClickDispatcher2;
import app.core.ClickHandler2;
import app.core.PermissionDialogController2;
import app.core.PermissionRequest;
import app.core.PrivacyFolderPermissionHandler;

public class Tool2ActivityPicturePrivacyFolder2BindingImpl extends Tool2ActivityPicturePrivacyFolder2Binding implements ClickHandler2 {

    /**
     * Maps layout view ids that carry no binding tag to their slot in the bindings array; these
     * take slots 5 to 14, after the tagged slots 0 to 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 5);
        sViewsWithIds.put(R.id.layoutTitle, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvEdit, 8);
        sViewsWithIds.put(R.id.layoutTip, 9);
        sViewsWithIds.put(R.id.stateLayout, 10);
        sViewsWithIds.put(R.id.rlv, 11);
        sViewsWithIds.put(R.id.layoutBottom, 12);
        sViewsWithIds.put(R.id.ivCheckbox, 13);
        sViewsWithIds.put(R.id.tvCheckbox, 14);
    }
    /**
     * Bit 0x1 marks a new deleter and bit 0x2 marks a full rebind. The field starts with every bit
     * set until the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    public final RTextView tvDelete;
    // listeners
    public final ClickDispatcher2 mCallback6;
    public final ClickDispatcher2 mCallback5;
    public final ClickDispatcher2 mCallback7;
    public final ClickDispatcher2 mCallback8;

    public Tool2ActivityPicturePrivacyFolder2BindingImpl(View root, DataBindingComponent bindingComponent) {
        // 15 is the size of the bindings array: the five tagged views at 0 to 4 plus the ten
        // untagged ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private Tool2ActivityPicturePrivacyFolder2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RLinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[13]
            , (ConstraintLayout) bindings[12]
            , (RecyclerView) bindings[11]
            , (StateLayout) bindings[10]
            , (RTextView) bindings[8]
            );
        // Clears the binding tags the inflated views carried, now that mapBindings has found them.
        this.btnUpload.setTag(null);
        this.bottomBar.setTag(null);
        this.backButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvDelete = (RTextView) bindings[3];
        this.tvDelete.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickDispatcher2(3, 3, this);
        mCallback5 = new ClickDispatcher2(4, 3, this);
        mCallback7 = new ClickDispatcher2(1, 3, this);
        mCallback8 = new ClickDispatcher2(2, 3, this);
        // Sets the 0x2 bit so that the first executeBindings attaches all four listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1 bit; this loses nothing
                // because 0x2 alone already makes executeBindings do all of its work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, so a fresh or newly invalidated binding counts as
            // pending until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one this layout takes; any other id changes nothing and
        // returns false.
        if (4 == variableId) {
            setDeleter((PrivacyFolder2PictureDeleter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setDeleter(PrivacyFolder2PictureDeleter deleter) {
        this.deleter = deleter;
        synchronized(this) {
            // Sets only 0x1, and executeBindings acts on 0x2 alone, so no listener is reattached.
            // The click cases still see the new deleter because they read the field at click time.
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
            // Copies and clears the flags in one locked step, so a setter that runs during this
            // call sets bits for the next pass instead of having them wiped afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind, and the same four dispatcher objects are
        // reused each time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnUpload.setOnClickListener(mCallback5);
            this.bottomBar.setOnClickListener(mCallback8);
            this.backButton.setOnClickListener(mCallback7);
            this.tvDelete.setOnClickListener(mCallback6);
        }
    }

    // 1: back, 2: select all, 3: delete, 4: add
    @Override
    public final void handleClick(int sourceId) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // deleter
                PrivacyFolder2PictureDeleter deleter = this.deleter;
                // deleter != null
                boolean deleterJavaLangObjectNull = false;

                // Reading the field once into a local keeps the null check and the call on the
                // same object even if setDeleter runs in between. A null deleter makes the click
                // do nothing.
                deleterJavaLangObjectNull = (deleter) != (null);
                if (deleterJavaLangObjectNull) {
                    deleter.delete();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // deleter != null
                boolean deleterJavaLangObjectNull = false;
                // deleter
                PrivacyFolder2PictureDeleter deleter = this.deleter;

                deleterJavaLangObjectNull = (deleter) != (null);
                if (deleterJavaLangObjectNull) {
                    // ask for the media permissions before adding
                    PicturePrivacyFolderActivity activity = deleter.activity;
                    PermissionRequest permissionRequest = new PermissionRequest(activity);
                    // Requests both media read permissions in one request.
                    permissionRequest.permissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES");
                    permissionRequest.strictCheck = Boolean.FALSE;
                    // Installs, as the request's interceptor, a PermissionDialogController2 built
                    // from a fixed prompt text and the value 1.
                    permissionRequest.interceptor = new PermissionDialogController2("\u6dfb\u52a0\u89c6\u9891\u9700\u8981\u8bbf\u95ee\u56fe\u5e93\uff0c\u9700\u8981\u7533\u8bf7\u591a\u5a92\u4f53\u89c6\u9891\u6743\u9650\uff0c\u8bf7\u5148\u5141\u8bb8\u3002",
                            1);
                    // The handler receives the request's outcome, constructed with the activity
                    // and the value 0.
                    permissionRequest.request(new PrivacyFolderPermissionHandler(activity, 0));
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // deleter != null
                boolean deleterJavaLangObjectNull = false;
                // deleter
                PrivacyFolder2PictureDeleter deleter = this.deleter;

                deleterJavaLangObjectNull = (deleter) != (null);
                if (deleterJavaLangObjectNull) {
                    // leave edit mode first, otherwise close the screen
                    PicturePrivacyFolderActivity activity = deleter.activity;
                    // In edit mode a back click only leaves edit mode and keeps the screen; the
                    // activity finishes only when edit mode is off.
                    if (activity.getAdapter().getEditMode()) {
                        activity.setEditMode(false);
                    } else {
                        activity.finish();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // deleter
                PrivacyFolder2PictureDeleter deleter = this.deleter;
                // deleter != null
                boolean deleterJavaLangObjectNull = false;

                deleterJavaLangObjectNull = (deleter) != (null);
                if (deleterJavaLangObjectNull) {
                    PicturePrivacyFolderActivity activity = deleter.activity;
                    // The more button's selected state serves as the select-all toggle: selected
                    // means every file is chosen.
                    if (activity.getMDatabind().moreButton.isSelected()) {
                        activity.getMDatabind().moreButton.setSelected(false);
                        // Turning the toggle off empties the selection entirely, including items
                        // picked one by one.
                        activity.getAdapter().selectedPaths.clear();
                    } else {
                        activity.getMDatabind().moreButton.setSelected(true);
                        // Clearing before the copy keeps paths unique. For example, with two of
                        // five files already chosen, selectedPaths ends up holding exactly the
                        // five absolute paths rather than seven.
                        activity.getAdapter().selectedPaths.clear();
                        ArrayList<String> selectedPaths = activity.getAdapter().selectedPaths;
                        ArrayList<File> files = activity.getAdapter().getFiles();
                        // Presized to the file count so the copy does not need to grow; an empty
                        // file list selects nothing while still marking the toggle selected.
                        ArrayList<String> paths = new ArrayList<>(files.size());
                        for (File file : files) {
                            paths.add(file.getAbsolutePath());
                        }
                        selectedPaths.addAll(paths);
                    }
                    // Redraws every row in both branches so each item's checkbox matches the new
                    // selection.
                    activity.getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
