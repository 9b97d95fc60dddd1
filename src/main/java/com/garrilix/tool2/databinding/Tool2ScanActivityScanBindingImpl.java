/*
 * Concrete binding for the scan screen. It maps the root ConstraintLayout, the CameraView and the
 * overlay FrameLayout into a three-slot array and passes the last two to the superclass; after
 * that it keeps only dirty-flag bookkeeping. Nothing is bound from data, so invalidateAll sets 0x1
 * and requests a rebind, and executeBindings just clears the flags.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.garrilix.tool2.R;
import com.otaliastudios.cameraview.CameraView;

public class Tool2ScanActivityScanBindingImpl extends Tool2ScanActivityScanBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 match the casts in the private constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(R.id.overlayView, 2);
    }

    public Tool2ScanActivityScanBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private Tool2ScanActivityScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CameraView) bindings[1]
            , (FrameLayout) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves a pending state until the runtime calls executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every id is reported as set, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing to 0 is all it takes for hasPendingBindings to turn false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // Non-zero while a rebind is pending.
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
