/*
 * Concrete binding for the main layout, with no variables or expressions. It maps the root and the
 * two id-bearing views, hands the navigation view and pager to the parent, and keeps a dirty-flag
 * word that is only set and cleared, because executeBindings has no views to update.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrilix.tool2.R;

public class Tool2ActivityMainBindingImpl extends Tool2ActivityMainBinding {

    /**
     * Slot 1 receives the view pager and slot 2 the navigation view in the 3-slot array built by
     * mapBindings; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.navigationView, 2);
    }

    public long mDirtyFlags = -1L;

    public Tool2ActivityMainBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    /**
     * The parent expects the navigation view first, so slot 2 is passed before slot 1.
     */
    private Tool2ActivityMainBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view,
              (BottomNavigationView) objects[2],
              (ViewPager2) objects[1]);
        ((ConstraintLayout) objects[0]).setTag(null);
        setRootTag(view);
        // Marks the binding dirty so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, so a pending rebind finishes without touching any view.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
