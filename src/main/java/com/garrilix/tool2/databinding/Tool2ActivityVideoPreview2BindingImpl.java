/*
 * Concrete binding for the preview2 layout: the view tree is mapped into a two-slot array, the
 * VideoView in slot 1 goes to the parent, and a single dirty bit records whether a rebind is
 * pending. Because the layout has no variables or expressions, executing bindings applies nothing
 * and only clears that bit.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

import xyz.doikki.videoplayer.player.VideoView;

public class Tool2ActivityVideoPreview2BindingImpl extends Tool2ActivityVideoPreview2Binding  {

    /**
     * Slot 0 is always the root, so the single id entry at slot 1 gives the array size of 2 passed
     * to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoPlayer, 1);
    }

    public Tool2ActivityVideoPreview2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private Tool2ActivityVideoPreview2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (VideoView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root so a later bind() on the same view can find this binding.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses; any nonzero value means a rebind is
                // pending.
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
            // With nothing to apply, clearing the flag is all that happens, after which
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
