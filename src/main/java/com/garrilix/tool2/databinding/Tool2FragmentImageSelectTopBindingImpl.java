/*
 * Binds the image-select top layout. The static id table tells mapBindings which slot of the
 * bindings array each view goes into, and the constructors hand the close ImageView and the title
 * TextView to the superclass. The dirty-flag field records whether a rebind is pending. An
 * ImagePreviewHelper is accepted under variable id 2, but nothing in this layout reads it, so
 * executeBindings only clears the flags.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.tool2.R;

import app.core.ImagePreviewHelper;

public class Tool2FragmentImageSelectTopBindingImpl extends Tool2FragmentImageSelectTopBinding   {

    /**
     * Maps view ids to slots 1 to 3 in the bindings array; slot 0 holds the FrameLayout read in
     * the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.close_iv, 3);
    }
    public final FrameLayout mboundView0;

    public Tool2FragmentImageSelectTopBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 4 is the size of the bindings array: slot 0 plus the three views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private Tool2FragmentImageSelectTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the inflation tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Starting from 0x2 means hasPendingBindings reports true until executeBindings
                // has run once.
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            // The value is type-checked but not stored; this layout binds nothing from it.
            ImagePreviewHelper viewModel = (ImagePreviewHelper) variable;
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
        // Nothing is bound from variables, so executing only resets the flags, which makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // Non-zero while a rebind is pending.
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
