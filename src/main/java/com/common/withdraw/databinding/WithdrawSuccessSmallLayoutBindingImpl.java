/*
 * Concrete binding for withdraw_success_small_layout. mapBindings collects the root and three
 * child views into a four-slot array, and the constructor hands the description and tip views to
 * the base class. A one-bit dirty flag makes the framework schedule a single rebind, which does
 * nothing except mark the binding clean.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public class WithdrawSuccessSmallLayoutBindingImpl extends WithdrawSuccessSmallLayoutBinding {

    /**
     * Slots 1 to 3 hold the listed ids, and slot 0 is left for the root view. That is why
     * mapBindings is asked for four slots.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tip_view, 1);
        viewIdMap.put(R.id.wx_iv, 2);
        viewIdMap.put(R.id.desc_tv, 3);
    }

    /**
     * Starts as all ones; invalidateAll in the constructor overwrites it with 0x1 before any
     * binding runs.
     */
    public long dirtyFlags = -1L;

    public WithdrawSuccessSmallLayoutBindingImpl(View _root, DataBindingComponent _bindingComponent) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, viewIdMap));
    }

    // Views are mapped before the super call, so they are handed over through this constructor
    private WithdrawSuccessSmallLayoutBindingImpl(DataBindingComponent _bindingComponent, View _root,
                                                  Object[] _bindings) {
        super(_bindingComponent, _root, (TextView) _bindings[3]
                , (ShapeConstraintLayout) _bindings[1]
        );
        // The wx_iv image is cast only to check its type; no field keeps it.
        ImageView wxIv = (ImageView) _bindings[2];
        ((ConstraintLayout) _bindings[0]).setTag(null);
        setRootTag(_root);
        // Schedules the first rebind; hasPendingBindings reports true until executeBindings resets
        // the flag to zero.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so changes never trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
