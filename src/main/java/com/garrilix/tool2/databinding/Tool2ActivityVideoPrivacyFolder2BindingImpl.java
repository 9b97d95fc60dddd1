/*
 * Concrete binding for the privacy folder2 layout: it maps 15 view slots, wires four clickable
 * views to ClickDispatcher2 callbacks, and sends every click through handleClick to the activity
 * reachable from the bound item. The constructor's invalidateAll sets the full-rebind bit 0x2, so
 * the first executeBindings attaches the listeners; setItem sets only 0x1, which executeBindings
 * does not test, because the handlers read mItem at click time rather than at bind time. Each
 * click case does nothing while no item is set.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.privacyFolder2.video.PrivacyFolder2VideoDeleter;
import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;

import app.core.ClickDispatcher2;
import app.core.ClickHandler2;
import app.core.FileBitmapPair;
import app.core.PermissionDialogController2;
import app.core.PermissionRequest;
import app.core.PrivacyFolderPermissionHandler;

public class Tool2ActivityVideoPrivacyFolder2BindingImpl extends Tool2ActivityVideoPrivacyFolder2Binding implements ClickHandler2 {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without expressions get fixed slots from 5 to 14. Slot 0 is the root, and slots 1
        // to 4 are the clickable views: ivBack, layoutSelectAll, the text at slot 3 and btnUpload.
        sViewsWithIds.put(R.id.statusBar, 5);
        sViewsWithIds.put(R.id.layoutTitle, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvEdit, 8);
        sViewsWithIds.put(R.id.layoutTip, 9);
        sViewsWithIds.put(R.id.stateLayout, 10);
        // The list's layout id is rlv, yet its slot 11 is passed as the recyclerView field.
        sViewsWithIds.put(R.id.rlv, 11);
        sViewsWithIds.put(R.id.layoutBottom, 12);
        sViewsWithIds.put(R.id.ivCheckbox, 13);
        sViewsWithIds.put(R.id.tvCheckbox, 14);
    }
    /**
     * The slot-3 text view is held here because the parent class has no field for it; it gets the
     * delete click.
     */
    public final RTextView mboundView3;
    /**
     * The dispatchers carry source ids 3, 4, 2 and 1 for mCallback10, mCallback9, mCallback8 and
     * mCallback7, and handleClick switches on that id.
     */
    public final ClickDispatcher2 mCallback10;
    public final ClickDispatcher2 mCallback9;
    public final ClickDispatcher2 mCallback8;
    public final ClickDispatcher2 mCallback7;

    public Tool2ActivityVideoPrivacyFolder2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 15 slots: the root at 0, the clickable views at 1 to 4, and the highest fixed slot in
        // sViewsWithIds, which is 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private Tool2ActivityVideoPrivacyFolder2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: upload is
        // slot 4, select-all 2, back 1, checkbox 13.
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
        // The views mapped through binding tags have those tags cleared once they are mapped.
        this.btnUpload.setTag(null);
        this.layoutSelectAll.setTag(null);
        this.ivBack.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView3 = (RTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The dispatchers are built before invalidateAll so that the first executeBindings pass
        // has non-null listeners to attach.
        mCallback10 = new ClickDispatcher2(3, 3, this);
        mCallback9 = new ClickDispatcher2(4, 3, this);
        mCallback8 = new ClickDispatcher2(2, 3, this);
        mCallback7 = new ClickDispatcher2(1, 3, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the whole flag, so a pending 0x1 is dropped; no code
                // tests 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the item's variable id; any other id returns false, so the caller learns the
        // variable does not belong to this layout.
        if (4 == variableId) {
            setItem((PrivacyFolder2VideoDeleter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable PrivacyFolder2VideoDeleter Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending 0x2, so setting the item before the first pass does not skip
            // the listener setup.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that variable 4 changed before the rebind is requested.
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
            // The flags are copied and cleared under the lock, so a setItem that runs during this
            // pass sets a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind; a new item needs no reattach because the
        // callbacks read mItem when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnUpload.setOnClickListener(mCallback9);
            this.layoutSelectAll.setOnClickListener(mCallback8);
            this.ivBack.setOnClickListener(mCallback7);
            this.mboundView3.setOnClickListener(mCallback10);
        }
    }

    // 1: back, 2: toggle select all, 3: delete, 4: request media permissions to add videos
    @Override
    public final void handleClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                // mItem is read once into a local, so the null check and the use see the same
                // object.
                PrivacyFolder2VideoDeleter item = mItem;
                if (item != null) {
                    VideoPrivacyFolderActivity activity = item.activity;
                    // In edit mode, back only leaves edit mode; otherwise it closes the activity.
                    if (activity.getAdapter().getEditMode()) {
                        activity.setEditMode(false);
                    } else {
                        activity.finish();
                    }
                }
                break;
            }
            case 2: {
                PrivacyFolder2VideoDeleter item = mItem;
                if (item != null) {
                    VideoPrivacyFolderActivity activity = item.activity;
                    // The checkbox's selected state is the select-all state: with 3 items and the
                    // box off, a click turns it on and fills selectedPaths with the 3 absolute
                    // paths, and a second click turns it off and empties the list.
                    if (((Tool2ActivityVideoPrivacyFolder2Binding) activity.getMDatabind()).ivCheckbox.isSelected()) {
                        ((Tool2ActivityVideoPrivacyFolder2Binding) activity.getMDatabind()).ivCheckbox.setSelected(false);
                        activity.getAdapter().selectedPaths.clear();
                    } else {
                        ((Tool2ActivityVideoPrivacyFolder2Binding) activity.getMDatabind()).ivCheckbox.setSelected(true);
                        // Clearing first stops paths that were already selected from being added a
                        // second time.
                        activity.getAdapter().selectedPaths.clear();
                        ArrayList selectedPaths = activity.getAdapter().selectedPaths;
                        ArrayList items = activity.getAdapter().getItems();
                        // The capacity is sized to the item count, since each item adds exactly
                        // one path.
                        ArrayList<String> paths = new ArrayList<>(items.size());
                        for (FileBitmapPair pair : (ArrayList<FileBitmapPair>) items) {
                            paths.add(pair.getFile().getAbsolutePath());
                        }
                        selectedPaths.addAll(paths);
                    }
                    // Both branches end here so that every row redraws with the new selection.
                    activity.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 3: {
                PrivacyFolder2VideoDeleter item = mItem;
                if (item != null) {
                    // The delete work is done by the item itself; this case only forwards the
                    // click to it.
                    item.delete();
                }
                break;
            }
            case 4: {
                PrivacyFolder2VideoDeleter item = mItem;
                if (item != null) {
                    VideoPrivacyFolderActivity activity = item.activity;
                    PermissionRequest request = new PermissionRequest(activity);
                    // Asks for both the video and image read permissions in one request.
                    request.permissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES");
                    request.showDeniedDialog = Boolean.FALSE;
                    // Turns off the denied dialog and sets this text as the rationale the dialog
                    // controller shows.
                    request.rationale = new PermissionDialogController2("\u6dfb\u52a0\u89c6\u9891\u9700\u8981\u8bbf\u95ee\u56fe\u5e93\uff0c\u9700\u8981\u7533\u8bf7\u591a\u5a92\u4f53\u89c6\u9891\u6743\u9650\uff0c\u8bf7\u5148\u5141\u8bb8\u3002",
                            1);
                    // The result handler gets the activity so it can act once the request
                    // finishes.
                    request.request(new PrivacyFolderPermissionHandler(activity, 1));
                }
                break;
            }
            // Unknown source ids are ignored.
            default:
                break;
        }
    }
    // dirty flag: 0x1 item set, 0x2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
