/*
 * Concrete binding for the reward transition dialog. Its constructor walks the inflated tree once
 * to collect views by id and passes the text and progress views up to the abstract binding. It
 * then tags the root with this binding. A single dirty flag, guarded by the object's monitor,
 * records whether a binding pass is due: invalidateAll sets it and executeBindings clears it, and
 * no values are written to the views in between.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogAdTransitionRewardBindingImpl extends DialogAdTransitionRewardBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is reserved for
     * the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogLay, 1);
        sViewsWithIds.put(R.id.iconIv, 2);
        sViewsWithIds.put(R.id.desc_tv, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    public DialogAdTransitionRewardBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The size of 5 is slot 0 for the root plus the four mapped ids, so the highest slot, 4,
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogAdTransitionRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // desc_tv comes from slot 3 and progressBar from slot 4; each cast throws
        // ClassCastException if the layout holds another view type under that id.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Runs after the root's layout tag is cleared and stores this binding on the root, so
        // later lookups from the view find it.
        setRootTag(root);
        // Runs after the field initializer has set every bit, so it resets the flags to 1 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it at once.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones value set before the
            // constructor body runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as set and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no field change can trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; hasPendingBindings then returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
