/*
 * Concrete binding for activity_wb_layout that maps seven slots: slot 0 is the root LinearLayout
 * and slots 1 to 6 are the ids in sViewsWithIds. The constructor casts each mapped view to its
 * expected widget type, so a layout whose view at one of these ids has another type fails there
 * with ClassCastException. It then registers the binding on the root and requests the first
 * rebind. No variables are bound, so a rebind just clears the dirty flag.
 */
package com.garrilix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.R;

public class ActivityWbLayoutBindingImpl extends ActivityWbLayoutBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_lay, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.closeIv, 4);
        sViewsWithIds.put(R.id.id_progress, 5);
        sViewsWithIds.put(R.id.fl_web_view_layout, 6);
    }

    /**
     * Starts at -1; invalidateAll in the constructor narrows it to 0x1, which hasPendingBindings
     * reports as pending until executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public ActivityWbLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 7 is the slot count: the root plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ActivityWbLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // the mapped views are type-checked although no field holds them
        ImageView backButton = (ImageView) bindings[2];
        ImageView closeButton = (ImageView) bindings[4];
        RelativeLayout webViewLayout = (RelativeLayout) bindings[6];
        RelativeLayout headerLayout = (RelativeLayout) bindings[1];
        ProgressBar progressBar = (ProgressBar) bindings[5];
        TextView titleView = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
