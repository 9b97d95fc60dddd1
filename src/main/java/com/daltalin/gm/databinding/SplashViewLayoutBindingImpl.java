/*
 * Concrete binding for the splash layout: mapBindings fills a three-slot array from the inflated
 * tree, and the constructor takes the root frame from slot 0 and the ad container from slot 1. The
 * skip view has slot 2 but gets no field. No variables exist, so the dirty flag alone tracks
 * pending work and executeBindings just clears it.
 */
package com.daltalin.gm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.daltalin.gm.R;

public class SplashViewLayoutBindingImpl extends SplashViewLayoutBinding  {

    /**
     * Id-to-slot table read by mapBindings; slot 0 stays reserved for the root frame.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_splash_content, 1);
        sViewsWithIds.put(R.id.skip_tv, 2);
    }
    /**
     * Root FrameLayout of the layout, taken from slot 0 of the mapped array.
     */
    public final FrameLayout mboundView0;
    public long mDirtyFlags = -1L;

    public SplashViewLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Three slots: the root, the ad content frame and the skip view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SplashViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag the inflated layout left on the root frame after mapBindings has read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which only resets the flag here.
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
            // Only the flag is reset; the layout has no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
