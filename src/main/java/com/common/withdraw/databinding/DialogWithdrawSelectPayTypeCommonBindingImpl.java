/*
 * Builds the view holder for the pay-type selection dialog. The public constructor walks the
 * inflated tree once into a 12-slot array keyed by the id table, and the private constructor
 * passes chosen slots to the parent's fields. There are no variables or observed fields, so the
 * dirty flag only marks that a first pass is due, and executeBindings just clears it.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogWithdrawSelectPayTypeCommonBindingImpl extends DialogWithdrawSelectPayTypeCommonBinding {

    /**
     * Slot 0 is the root, so ids start at 1 and mapBindings gets 12 slots for 11 ids plus the
     * root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_text_tv, 1);
        sViewsWithIds.put(R.id.close_iv, 2);
        sViewsWithIds.put(R.id.wx_select_layout, 3);
        sViewsWithIds.put(R.id.wx_iv, 4);
        sViewsWithIds.put(R.id.pay_text, 5);
        sViewsWithIds.put(R.id.wx_select_iv, 6);
        sViewsWithIds.put(R.id.zfb_select_layout, 7);
        sViewsWithIds.put(R.id.zfb_iv, 8);
        sViewsWithIds.put(R.id.pay_text_zfb, 9);
        sViewsWithIds.put(R.id.zfb_select_iv, 10);
        sViewsWithIds.put(R.id.withdraw_tv, 11);
    }

    public DialogWithdrawSelectPayTypeCommonBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private DialogWithdrawSelectPayTypeCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, withdrawTv is bindings[11] because withdraw_tv maps to 11; the slots at 1,
        // 4, 5, 8 and 9 are mapped but not kept as fields.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        ((com.hjq.shape.layout.ShapeConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value of mDirtyFlags with a single bit, then
                // schedules the first pass.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so the id and value are ignored and true comes back for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // A pass binds no data, so it only resets the flag, after which hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
