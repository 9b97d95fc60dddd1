/*
 * Concrete binding for the withdraw transition dialog. It resolves five ids plus the root into a
 * six-slot array and hands the description, money and progress views to the abstract binding. It
 * then registers itself on the root. All of its state is one dirty-flag word, read and written
 * under the object's monitor: invalidateAll marks a pass as due and executeBindings clears it.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogAdTransitionWithdrawCommonBindingImpl extends DialogAdTransitionWithdrawCommonBinding {

    /**
     * Slots 1 to 5 follow the order below; slot 0 holds the root, which is why mapBindings is
     * asked for six slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogLay, 1);
        sViewsWithIds.put(R.id.iconIv, 2);
        sViewsWithIds.put(R.id.moneyTv, 3);
        sViewsWithIds.put(R.id.desc_tv, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }

    public DialogAdTransitionWithdrawCommonBindingImpl(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the root's tree and puts each view found under a listed id into that
        // id's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogAdTransitionWithdrawCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parameter order, not the slot order: desc_tv from slot 4 comes
        // first, moneyTv from slot 3 second and progressBar from slot 5 last.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view so that a later bind or lookup on that view
        // returns this instance.
        setRootTag(root);
        // The field initializer has already run with all bits set; this call lowers the flags to 1
        // and queues the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only queues the pass; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The check sits inside the monitor, so a flag set by invalidateAll on another thread
            // is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change report is ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The pass only resets the flags; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
