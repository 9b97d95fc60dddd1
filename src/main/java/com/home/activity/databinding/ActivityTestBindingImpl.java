/*
 * Concrete binding for activity_test that has no variables or expressions. The constructor maps
 * the inflated tree into a six-slot array, hands slots 5 and 2 to the base class and marks itself
 * dirty. The resulting pass only clears the flag.
 */
package com.home.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.home.activity.R;

public class ActivityTestBindingImpl extends ActivityTestBinding  {

    /**
     * Maps view ids to slots in the array that mapBindings fills; slot 0 is the root, which has no
     * entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.test_tv, 1);
        sViewsWithIds.put(R.id.test_tools, 2);
        sViewsWithIds.put(R.id.tv_check_app_version, 3);
        sViewsWithIds.put(R.id.btn_check_app_version, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
    }

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to the single 0x1
     * bit.
     */
    public long mDirtyFlags = -1L;

    public ActivityTestBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 6 is the array size: the root at index 0 plus the five id entries at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[5]
            , (Button) bindings[2]
            );
        // type checks on the views the base class does not hold
        Button checkAppVersionButton = (Button) bindings[4];
        ShapeTextView testText = (ShapeTextView) bindings[1];
        Button checkAppVersionLabel = (Button) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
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
        // Reports pending work between invalidateAll and the executeBindings pass that zeroes the
        // flags.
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
        // Zeroing under the same lock that invalidateAll uses makes hasPendingBindings read false
        // once a pass has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
