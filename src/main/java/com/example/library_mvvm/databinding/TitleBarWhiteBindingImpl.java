/*
 * Data-binding implementation for a layout whose only bound view is a TitleBar and which declares
 * no variables, so all binding work comes down to one dirty bit: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still
 * set.
 */
package com.example.library_mvvm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.hjq.bar.TitleBar;

public class TitleBarWhiteBindingImpl extends TitleBarWhiteBinding  {

    /**
     * Holds only 0 or 0x1; every read and write happens while holding the lock on this.
     */
    public long mDirtyFlags;

    public TitleBarWhiteBindingImpl(Object bindingComponent, View root, TitleBar titleBar) {
        super(bindingComponent, root, titleBar);
    }

    public TitleBarWhiteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Told to expect one binding, mapBindings returns a one-slot array whose slot 0 is the
        // title bar.
        this(bindingComponent, root, (TitleBar) mapBindings(bindingComponent, root, 1, null, null)[0]);
        titleBar.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
}
