/*
 * Concrete binding that maps an inflated notification tip dialog tree onto the parent's fields.
 * The public constructor has mapBindings walk the root and fill a seven-slot array, and the
 * private constructor takes its views from that array. The layout declares no variables or
 * observables, so the dirty flag is the only state: invalidateAll sets it, and executeBindings
 * clears it without touching any view.
 */
package com.daltalin.gm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.hjq.shape.view.ShapeTextView;
import com.daltalin.gm.R;

public class NotificationDialogNotificationTipBindingImpl extends NotificationDialogNotificationTipBinding  {

    /**
     * Maps view ids to slots in the bindings array; slot 0 is left for the root ConstraintLayout,
     * so the ids use slots 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shape_bg, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.desc_tv, 3);
        sViewsWithIds.put(R.id.center_line, 4);
        sViewsWithIds.put(R.id.reject_tv, 5);
        sViewsWithIds.put(R.id.ensure_tv, 6);
    }
    /**
     * Starts with every bit set so a binding counts as pending before the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public NotificationDialogNotificationTipBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Seven slots hold the root plus the six id'd views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private NotificationDialogNotificationTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes centerLine, slot 6 ensureTv and slot 5 rejectTv, matching the parent
        // constructor's parameter order rather than slot order.
        super(bindingComponent, root
            , (View) bindings[4]
            , (ShapeTextView) bindings[6]
            , (ShapeTextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // With no declared variables, the id and value are ignored and true is returned for any
        // input.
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
            // Nothing is pushed into views; clearing the flag is what makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
