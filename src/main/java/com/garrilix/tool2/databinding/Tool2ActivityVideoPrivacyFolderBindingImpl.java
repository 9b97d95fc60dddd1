/*
 * Connects the video privacy folder screen's layout to a PrivacyPlayerVideoDeleter item and turns
 * taps on four of its views into actions on that item's activity. The constructor looks up the
 * views, creates one ClickDispatcher2 per clickable view and calls invalidateAll, which marks the
 * listeners as unbound. The next executeBindings pass attaches them. Every tap comes back through
 * handleClick with a source id, and handleClick reads mItem at that moment, so an item set after
 * the listeners are attached is still used. While no item is set, every tap does nothing.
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
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.PrivacyPlayerVideoDeleter;
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity;
import com.garrilix.tool2.base.module.privacy_player.ui.ToolPhotoSelectFragment;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;

import app.core.ClickDispatcher2;
import app.core.ClickHandler2;
import app.core.FileBitmapPair;

public class Tool2ActivityVideoPrivacyFolderBindingImpl extends Tool2ActivityVideoPrivacyFolderBinding implements ClickHandler2 {

    /**
     * Maps layout ids to slots 5 to 13 of the array filled by mapBindings; slots 0 to 4 are the
     * root and the views found by their binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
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

    // 0x1: item set, 0x2: click listeners still to be bound
    public long mDirtyFlags = -1L;
    public final RTextView mboundView3;
    public final ClickDispatcher2 mCallback9;
    public final ClickDispatcher2 mCallback10;
    public final ClickDispatcher2 mCallback7;
    public final ClickDispatcher2 mCallback8;

    public Tool2ActivityVideoPrivacyFolderBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Asks for 14 slots, indices 0 through 13, which covers both the tagged views and the nine
        // ids listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private Tool2ActivityVideoPrivacyFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the binding tags on the views that mapBindings located through them.
        this.btnUpload.setTag(null);
        this.layoutSelectAll.setTag(null);
        this.ivMore.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 3 is not handed to the base constructor, so it is held here to receive the delete
        // listener.
        this.mboundView3 = (RTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // The first argument is the source id that reaches _internalCallbackOnClick: 3 is
        // mboundView3 (delete), 4 is btnUpload (photo picker), 1 is ivMore (finish) and 2 is
        // layoutSelectAll (select all).
        mCallback9 = new ClickDispatcher2(3, 3, this);
        mCallback10 = new ClickDispatcher2(4, 3, this);
        mCallback7 = new ClickDispatcher2(1, 3, this);
        mCallback8 = new ClickDispatcher2(2, 3, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the listener bit is pending after invalidation.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled; for any other id nothing is stored and false is returned.
        if (4 == variableId) {
            setItem((PrivacyPlayerVideoDeleter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(PrivacyPlayerVideoDeleter Item) {
        // handleClick reads mItem at tap time, so a new item needs no view update, and a pass with
        // only bit 0x1 set changes no views.
        this.mItem = Item;
        synchronized(this) {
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
        // Copies and clears the flags under the lock, so a setItem made during the pass re-marks
        // its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Because listeners are attached only when 0x2 is set, later passes triggered by setItem
        // do not reattach them.
        if ((dirtyFlags & (0x2L)) != 0) {
            this.btnUpload.setOnClickListener(mCallback10);
            this.layoutSelectAll.setOnClickListener(mCallback8);
            this.ivMore.setOnClickListener(mCallback7);
            this.mboundView3.setOnClickListener(mCallback9);
        }
    }

    @Override
    public final void handleClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                // Each case copies mItem to a local first, so the null check and the use see the
                // same reference even if setItem runs meanwhile.
                PrivacyPlayerVideoDeleter item = mItem;
                if (item != null) {
                    item.activity.finish();
                }
                break;
            }
            case 2: {
                PrivacyPlayerVideoDeleter item = mItem;
                if (item != null) {
                    VideoPrivacyFolderActivity itemActivity = item.activity;
                    // The checkbox state drives the toggle: if it is selected, the checkbox is
                    // deselected and selectedPaths is emptied; otherwise the checkbox is selected
                    // and selectedPaths is filled with every item's path. For example, with three
                    // items and the box unchecked, one tap leaves three paths in selectedPaths and
                    // a second tap leaves none.
                    if (itemActivity.getMDatabind().ivCheckbox.isSelected()) {
                        itemActivity.getMDatabind().ivCheckbox.setSelected(false);
                        itemActivity.getAdapter().selectedPaths.clear();
                    }
                    else {
                        itemActivity.getMDatabind().ivCheckbox.setSelected(true);
                        // Clearing first keeps paths that were already picked one by one from
                        // appearing twice once all paths are added.
                        itemActivity.getAdapter().selectedPaths.clear();
                        ArrayList<String> itemActivityAdapterSelectedPaths = itemActivity.getAdapter().selectedPaths;
                        ArrayList<FileBitmapPair> itemActivityAdapterItems = itemActivity.getAdapter().getItems();
                        // absolute paths of every item in the folder
                        ArrayList<String> allPaths = new ArrayList<>(itemActivityAdapterItems.size());
                        for (FileBitmapPair folderItem : itemActivityAdapterItems) {
                            allPaths.add(folderItem.getFile().getAbsolutePath());
                        }
                        itemActivityAdapterSelectedPaths.addAll(allPaths);
                    }
                    // Runs in both branches so every row redraws with its new selected state.
                    itemActivity.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 3: {
                PrivacyPlayerVideoDeleter item = mItem;
                if (item != null) {
                    item.delete();
                }
                break;
            }
            case 4: {
                PrivacyPlayerVideoDeleter item = mItem;
                if (item != null) {
                    // The photo picker receives is_select_back set to true, along with a new
                    // fragment, the item's activity, that activity's launcher and the value 1.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_select_back", true);
                    ToolLibPhotoSelectActivity.Companion activityCompanion = ToolLibPhotoSelectActivity.Companion;
                    ToolPhotoSelectFragment newToolPhotoSelectFragment = new ToolPhotoSelectFragment();
                    VideoPrivacyFolderActivity activity3 = item.activity;
                    activityCompanion.replaceFragmentByLauncher(newToolPhotoSelectFragment, activity3, bundle, activity3.launcher, 1);
                }
                break;
            }
            default:
                break;
        }
    }
}
