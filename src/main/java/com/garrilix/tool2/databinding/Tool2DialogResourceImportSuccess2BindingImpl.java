/*
 * Implements the resource-import-success dialog binding, which routes clicks on three views
 * through handleClick to the current item. setItem only stores the item and marks flag 0x1.
 * executeBindings attaches the listeners only when flag 0x2 is set, and only invalidateAll sets
 * it, so the item is looked up when a click happens rather than at bind time. Close and keep both
 * run the dialog's retain block; delete calls the item's delete.
 */
package com.garrilix.tool2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.privacyFolder2.dialog.ResourceImportSuccessDialog;

public class Tool2DialogResourceImportSuccess2BindingImpl extends Tool2DialogResourceImportSuccess2Binding implements app.core.ClickHandler2 {

    /**
     * ivClose, btnDelete and btnKeep fill slots 1 to 3 without entries here, and the five listed
     * ids fill slots 4 to 8, giving nine slots with the root at 0.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutContent, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvContent, 6);
        sViewsWithIds.put(R.id.tvDesc, 7);
        sViewsWithIds.put(R.id.llDeleteOrKeep, 8);
    }
    // click listeners, each reporting its source id to onCallbackClick
    public final app.core.ClickDispatcher2 mCallback3;
    public final app.core.ClickDispatcher2 mCallback4;
    public final app.core.ClickDispatcher2 mCallback5;

    public Tool2DialogResourceImportSuccess2BindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private Tool2DialogResourceImportSuccess2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.ruffian.library.widget.RTextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.ruffian.library.widget.RTextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.ivClose.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.btnDelete.setTag(null);
        this.btnKeep.setTag(null);
        setRootTag(root);
        // The first argument matches a case in handleClick: btnKeep's listener carries 3,
        // ivClose's carries 1 and btnDelete's carries 2, as wired in executeBindings.
        mCallback3 = new app.core.ClickDispatcher2(3, 3, this);
        mCallback4 = new app.core.ClickDispatcher2(1, 3, this);
        mCallback5 = new app.core.ClickDispatcher2(2, 3, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        if (4 == variableId) {
            setItem((app.core.ResourceImportCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable app.core.ResourceImportCallback item) {
        this.mItem = item;
        synchronized(this) {
            // Flag 0x1 only makes the binding pending; executeBindings never tests it, because
            // handleClick reads mItem itself.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after a bare setItem the flags are 0x1 and 0x1 & 0x2 is 0, so the listeners
        // are left as they are; after invalidateAll, 0x2 makes them get set again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivClose.setOnClickListener(mCallback4);
            this.btnDelete.setOnClickListener(mCallback5);
            this.btnKeep.setOnClickListener(mCallback3);
        }
    }

    // 1: close, 2: delete, 3: keep
    @Override
    public final void handleClick(int sourceId) {
        switch (sourceId) {
            case 1:
            // Ids 1 and 3 share this branch, so ivClose and btnKeep run the same retain block,
            // passing the dialog; with no item set, the click does nothing.
            case 3: {
                app.core.ResourceImportCallback item = mItem;
                if (item != null) {
                    ResourceImportSuccessDialog dialog = item.dialog;
                    dialog.getRetainBlock().invoke(dialog);
                }
                break;
            }
            case 2: {
                app.core.ResourceImportCallback item = mItem;
                // Id 2, from btnDelete, asks the item to delete and is ignored while no item is
                // set; any other id matches no case and is dropped.
                if (item != null) {
                    item.delete();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
