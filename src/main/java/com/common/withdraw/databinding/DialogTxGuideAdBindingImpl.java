/*
 * Concrete binding for the guide dialog. It fills a six-slot array by id, reads only the
 * RelativeLayout root from slot 0 to clear its tag, and passes no views to the base class. It then
 * registers itself on the root. Its only state is the dirty-flag word that invalidateAll sets and
 * executeBindings clears, both under the object's monitor.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogTxGuideAdBindingImpl extends DialogTxGuideAdBinding {

    /**
     * Ids map to slots 1 to 5, and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogLay, 1);
        sViewsWithIds.put(R.id.iconIv, 2);
        sViewsWithIds.put(R.id.moneyTv, 3);
        sViewsWithIds.put(R.id.desc_tv, 4);
        sViewsWithIds.put(R.id.progress, 5);
    }

    public DialogTxGuideAdBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The size of 6 is the root slot plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogTxGuideAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero becomes the observable field count, so no change listeners are set up.
        super(bindingComponent, root, 0
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root for later lookups from the view.
        setRootTag(root);
        // Resets the all-ones initial flags to 1 and queues the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers the pass instead of running executeBindings here.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the monitor makes a flag set on another thread visible here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any id is reported as set, and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change leads to a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // A pass only clears the flags and writes nothing to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
