/*
 * Connects the second folder delete hint dialog layout to a DeleteHintCallback and routes taps on
 * its cancel, delete and close views to the dialog held by that callback. The constructor creates
 * one ClickDispatcher2 per view and calls invalidateAll, so the first executeBindings pass
 * attaches the listeners. Later taps reach handleClick with a source id. Every action invokes the
 * matching dialog callback and then dismisses the dialog, and nothing happens while no view model
 * is set.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.privacyFolder2.dialog.FolderDeleteHintDialog;

import app.core.ClickDispatcher2;
import app.core.ClickHandler2;
import app.core.DeleteHintCallback;

public class Tool2DialogFolderDeleteHint2BindingImpl extends Tool2DialogFolderDeleteHint2Binding implements ClickHandler2 {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title and content ids fill slots 4 and 5; slots 0 to 3 are the root and the three
        // clickable views found by their tags.
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvContent, 5);
    }

    // 0x1: view model set, 0x2: click listeners still to be bound
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ClickDispatcher2 mCallback2;
    public final ClickDispatcher2 mCallback3;
    public final ClickDispatcher2 mCallback1;

    public Tool2DialogFolderDeleteHint2BindingImpl(View root, DataBindingComponent bindingComponent) {
        // Six slots cover indices 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private Tool2DialogFolderDeleteHint2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
            );
        this.ivClose.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvCancel.setTag(null);
        this.tvDelete.setTag(null);
        setRootTag(root);
        // Source ids are 1 for cancel, 2 for delete and 3 for close, matching the cases in
        // handleClick.
        mCallback2 = new ClickDispatcher2(2, 3, this);
        mCallback3 = new ClickDispatcher2(3, 3, this);
        mCallback1 = new ClickDispatcher2(1, 3, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set, since executeBindings reads no other bit.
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than 4 is rejected with false and leaves the view model unchanged.
        if (4 == variableId) {
            setViewModel((DeleteHintCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(DeleteHintCallback ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base constructor registers no observable fields, so no field
        // change can require a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setViewModel made during the pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & (0x2L)) != 0) {
            this.ivClose.setOnClickListener(mCallback3);
            this.tvCancel.setOnClickListener(mCallback1);
            this.tvDelete.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void handleClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                // The view model is read at tap time, so one set after the listeners are attached
                // still takes effect.
                DeleteHintCallback viewModel = mViewModel;
                if (viewModel != null) {
                    FolderDeleteHintDialog viewModelDialog = viewModel.dialog;
                    // The callback runs before dismiss, so it executes while the dialog is still
                    // showing.
                    viewModelDialog.getOnCancel().invoke();
                    viewModelDialog.dismiss();
                }
                break;
            }
            case 2: {
                DeleteHintCallback viewModel = mViewModel;
                if (viewModel != null) {
                    FolderDeleteHintDialog viewModelDialog = viewModel.dialog;
                    viewModelDialog.getOnDelete().invoke();
                    viewModelDialog.dismiss();
                }
                break;
            }
            case 3: {
                DeleteHintCallback viewModel = mViewModel;
                if (viewModel != null) {
                    FolderDeleteHintDialog viewModelDialog = viewModel.dialog;
                    // The close icon behaves exactly like the cancel button.
                    viewModelDialog.getOnCancel().invoke();
                    viewModelDialog.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }
}
