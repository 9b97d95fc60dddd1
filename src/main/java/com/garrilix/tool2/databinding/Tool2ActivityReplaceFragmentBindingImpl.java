/*
 * Concrete binding for the tool2_activity_replace_fragment layout. It finds the root and the
 * content frame once in the constructor. One dirty bit is kept, set by invalidateAll and cleared
 * by executeBindings, which has nothing else to do.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public class Tool2ActivityReplaceFragmentBindingImpl extends Tool2ActivityReplaceFragmentBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The content frame gets slot 1; slot 0 is the tagged root view.
        sViewsWithIds.put(R.id.content, 1);
    }
    public long mDirtyFlags = -1L;

    public Tool2ActivityReplaceFragmentBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Two slots, matching the root and the content frame.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private Tool2ActivityReplaceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so the layout can be bound again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, since nothing beyond a full rebind is tracked.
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
        // Ignores the id and value and returns true, because the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole bind pass; hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
