/*
 * Concrete binding for the image-select bottom bar. The constructor maps the root FrameLayout and
 * two text views into three slots and schedules a first pass. Variable id 2 is accepted but
 * changes nothing, and executeBindings only clears the dirty flag.
 */
package com.garrilix.tool2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ImagePreviewHelper;

import com.garrilix.tool2.R;

public class Tool2FragmentImageSelectBottomBindingImpl extends Tool2FragmentImageSelectBottomBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_tv, 1);
        sViewsWithIds.put(R.id.ensure_tv, 2);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public Tool2FragmentImageSelectBottomBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private Tool2FragmentImageSelectBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, so ensureTv comes from slot 2 and
        // previewTv from slot 1.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A full invalidation uses 0x2; nothing here ever sets 0x1.
                mDirtyFlags = 0x2L;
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
        // Returns true for id 2 without marking anything dirty, so no rebind follows; a value of
        // another type throws ClassCastException at the cast, and every other id returns false.
        if (2 == variableId) {
            // the value is only type-checked; this layout does not use it
            ImagePreviewHelper item = (ImagePreviewHelper) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // No views take data, so a pass only resets the flags and hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
