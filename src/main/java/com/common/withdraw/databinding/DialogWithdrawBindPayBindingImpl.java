/*
 * Concrete binding for the pay-binding dialog. The constructor collects seven ids plus the root
 * into an eight-slot array and passes six of the views to the abstract binding in its parameter
 * order. It then registers itself on the root. A single dirty-flag word, touched only in
 * synchronized blocks, marks whether a pass is due; a pass just clears it.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogWithdrawBindPayBindingImpl extends DialogWithdrawBindPayBinding {

    /**
     * Slots 1 to 7 follow the order below, and slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_iv, 1);
        sViewsWithIds.put(R.id.shape_bg, 2);
        sViewsWithIds.put(R.id.pay_type_iv, 3);
        sViewsWithIds.put(R.id.pay_type_tv, 4);
        sViewsWithIds.put(R.id.bind_desc_tv, 5);
        sViewsWithIds.put(R.id.bind_tv, 6);
        sViewsWithIds.put(R.id.tt_ad_container, 7);
    }

    public DialogWithdrawBindPayBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The size of 8 is the root slot plus the seven mapped ids, so slot 7 fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private DialogWithdrawBindPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parameter order, not the slot order: bind_desc_tv from slot 5
        // comes first, while close_iv from slot 1 is third. A change to either order must keep the
        // two in step.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view so later lookups from the view return it.
        setRootTag(root);
        // Lowers the all-ones initial flags to 1 and queues the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only schedules the pass; executeBindings runs afterwards.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial all-ones, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id without storing a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so change reports are ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flags, so hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
