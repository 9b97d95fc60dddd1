/*
 * Links the first folder delete hint dialog layout to a DeleteHintDialogHolder and turns taps on
 * its cancel and delete views into calls on the holder's FolderDeleteHintDialog. invalidateAll in
 * the constructor marks the listeners as pending, and executeBindings attaches them once. After
 * that, handleClick runs the dialog's cancel or delete callback followed by dismiss. With no view
 * model set, taps do nothing.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.dialog.FolderDeleteHintDialog;

import app.core.ClickDispatcher2;
import app.core.ClickHandler2;
import app.core.DeleteHintDialogHolder;

public class Tool2DialogFolderDeleteHintBindingImpl extends Tool2DialogFolderDeleteHintBinding implements ClickHandler2 {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Title and content fill slots 3 and 4; slot 0 is the root, and slots 1 and 2 are the
        // tagged cancel and delete views.
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvContent, 4);
    }

    // 0x1: view model set, 0x2: click listeners still to be bound
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ClickDispatcher2 mCallback2;
    public final ClickDispatcher2 mCallback1;

    public Tool2DialogFolderDeleteHintBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Five slots cover indices 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private Tool2DialogFolderDeleteHintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[1]
                , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvCancel.setTag(null);
        this.tvDelete.setTag(null);
        setRootTag(root);
        // Source 2 is delete and source 1 is cancel; handleClick switches on these numbers.
        mCallback2 = new ClickDispatcher2(2, 3, this);
        mCallback1 = new ClickDispatcher2(1, 3, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, because executeBindings acts on no other bit.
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
        // Any other id returns false without touching the view model.
        if (4 == variableId) {
            setViewModel((DeleteHintDialogHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(DeleteHintDialogHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor registers no observable fields, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a setViewModel made during the pass keep its bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & (0x2L)) != 0) {
            // Guarded by 0x2, so passes caused only by setViewModel do not reattach the listeners.
            this.tvCancel.setOnClickListener(mCallback1);
            this.tvDelete.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void handleClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                DeleteHintDialogHolder viewModel = mViewModel;
                if (viewModel != null) {
                    FolderDeleteHintDialog viewModelDialog = viewModel.dialog;
                    // The callback runs before dismiss, while the dialog is still open.
                    viewModelDialog.getOnCancel().invoke();
                    viewModelDialog.dismiss();
                }
                break;
            }
            case 2: {
                DeleteHintDialogHolder viewModel = mViewModel;
                if (viewModel != null) {
                    FolderDeleteHintDialog viewModelDialog = viewModel.dialog;
                    viewModelDialog.getOnDelete().invoke();
                    viewModelDialog.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }
}
