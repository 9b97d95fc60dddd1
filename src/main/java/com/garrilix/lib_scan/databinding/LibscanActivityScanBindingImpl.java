/*
 * Binds the scan activity layout: a root ConstraintLayout holding a camera view and an overlay
 * frame, which it exposes through the superclass. The public constructor maps the view tree into a
 * three-slot array, and the private one hands those slots to the superclass, attaches the binding
 * to the root and marks it dirty. No variables or expressions are bound, so the dirty-flag methods
 * only track whether a rebind was requested.
 */
package com.garrilix.lib_scan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lib_scan.R;
import com.otaliastudios.cameraview.CameraView;

public class LibscanActivityScanBindingImpl extends LibscanActivityScanBinding {

    /**
     * Maps id-only views to their slots: slot 1 is the camera view and slot 2 the overlay, while
     * slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 1);
        sViewsWithIds.put(R.id.overlayView, 2);
    }

    /**
     * Starts with every bit set, so a fresh binding reports pending work until executeBindings
     * resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public LibscanActivityScanBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    // The views are mapped before the superclass constructor receives them.
    private LibscanActivityScanBindingImpl(DataBindingComponent bindingComponent, View view, Object[] raw_bindings) {
        super(bindingComponent, view, (CameraView) raw_bindings[1], (FrameLayout) raw_bindings[2]);
        ConstraintLayout root_lay = ((ConstraintLayout) raw_bindings[0]);
        // Clears the tag that mapBindings read from the root before setRootTag attaches this
        // binding to the view.
        root_lay.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
