/*
 * Builds the view holder for the large withdraw-success dialog. The public constructor maps the
 * inflated tree into a 7-slot array, and the private constructor keeps three of the slots as
 * fields. With no variables or observed fields, the dirty flag only marks the first pass, and that
 * pass clears it.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogWithdrawSuccessBigBindingImpl extends DialogWithdrawSuccessBigBinding {

    /**
     * Slot 0 is the root, so ids run from 1 to 6 and mapBindings gets 7 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shape_bg, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.top_text, 3);
        sViewsWithIds.put(R.id.money_tv, 4);
        sViewsWithIds.put(R.id.desc_tv, 5);
        sViewsWithIds.put(R.id.ensure_tv, 6);
    }

    public DialogWithdrawSuccessBigBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogWithdrawSuccessBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, moneyTv is bindings[4] because money_tv maps to 4; the shape_bg, title_tv
        // and top_text slots are mapped but not kept.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[6]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with a single bit, then schedules the first
                // pass.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
