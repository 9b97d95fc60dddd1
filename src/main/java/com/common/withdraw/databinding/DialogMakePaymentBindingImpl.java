/*
 * Concrete binding for the payment dialog. It maps eleven ids plus the root into a twelve-slot
 * array, casts each slot to the view type the abstract constructor expects, and passes them up in
 * parameter order. It then registers itself on the root view. A dirty-flag word, changed only
 * inside synchronized blocks, tracks whether a pass is due; a pass clears it without touching any
 * view.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogMakePaymentBindingImpl extends DialogMakePaymentBinding {

    /**
     * Slots 1 to 11 follow the order below. top_layout and left_tv have slots, but no
     * constructor argument reads them.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // Built once when the class loads and shared by every instance.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.close_iv, 2);
        sViewsWithIds.put(R.id.shape_bg, 3);
        sViewsWithIds.put(R.id.pay_type_bg, 4);
        sViewsWithIds.put(R.id.pay_type_tv, 5);
        sViewsWithIds.put(R.id.flip_money_tv, 6);
        sViewsWithIds.put(R.id.left_tv, 7);
        sViewsWithIds.put(R.id.money_tv, 8);
        sViewsWithIds.put(R.id.bottom_tv, 9);
        sViewsWithIds.put(R.id.ensure_tv, 10);
        sViewsWithIds.put(R.id.tt_ad_container, 11);
    }

    public DialogMakePaymentBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Twelve slots: the root at 0 plus the eleven ids, so the highest slot, 11, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private DialogMakePaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked example: bottom_tv maps to slot 9, bindings[9] is the first argument, and so it
        // becomes bottomTv. Each cast throws ClassCastException if the layout places another view
        // type under that id.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (com.garrilix.common.widget.StrokeTextView) bindings[10]
            , (com.garrilix.common.widget.NumberFlipView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.hjq.shape.view.ShapeView) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (com.hjq.shape.view.ShapeView) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so the view can later be traced back to it.
        setRootTag(root);
        // Lowers the all-ones start value to 1 and queues the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings rather than running it inside this call.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so change reports never cause a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets the flags, after which hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
