/*
 * Concrete binding for the preview layout: it maps the view tree into two slots, passes the
 * VideoView from slot 1 to the parent, and keeps one dirty bit to show whether a rebind is
 * pending. Since the layout declares no variables or expressions, executing bindings sets no views
 * and only resets that bit.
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

public class Tool2ActivityVideoPreviewBindingImpl extends Tool2ActivityVideoPreviewBinding  {

    /**
     * The root always takes slot 0 and the player takes slot 1, which is why mapBindings is asked
     * for 2 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoPlayer, 1);
    }

    public Tool2ActivityVideoPreviewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private Tool2ActivityVideoPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (VideoView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root view so that bind() can return this binding for it later.
        setRootTag(root);
        // Starts dirty so the first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used here; any nonzero value counts as pending.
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
            // Nothing needs applying, so the pass just clears the flag and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
