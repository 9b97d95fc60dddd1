/*
 * Builds the view holder for the newer withdraw-success dialog and sizes one image on bind passes.
 * The public constructor maps the tree into 21 slots. The private constructor stores fourteen of
 * them as parent fields and keeps slot 1, an image with no entry in the id table, as mboundView1.
 * invalidateAll sets bit 0x1 and schedules a pass; executeBindings takes and clears the flags, and
 * when that bit is set it calls ScaleUtil.setViewSize on the image.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

import app.core.ScaleUtil;

public class DialogWithdrawSuccessNewBindingImpl extends DialogWithdrawSuccessNewBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids start at 2 because slot 0 is the root and slot 1 is the unnamed image; with ids up
        // to 20, the array needs 21 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shape_bg, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.close_iv, 4);
        sViewsWithIds.put(R.id.money_tv, 5);
        sViewsWithIds.put(R.id.unit_tv, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.account_text, 8);
        sViewsWithIds.put(R.id.account_tv, 9);
        sViewsWithIds.put(R.id.shape_view, 10);
        sViewsWithIds.put(R.id.green_dot_iv, 11);
        sViewsWithIds.put(R.id.desc_tv, 12);
        sViewsWithIds.put(R.id.green_line, 13);
        sViewsWithIds.put(R.id.center_dot_iv, 14);
        sViewsWithIds.put(R.id.center_desc_tv, 15);
        sViewsWithIds.put(R.id.grey_line, 16);
        sViewsWithIds.put(R.id.grey_dot, 17);
        sViewsWithIds.put(R.id.bottom_text, 18);
        sViewsWithIds.put(R.id.gray_group, 19);
        sViewsWithIds.put(R.id.ensure_tv, 20);
    }
    // views
    @NonNull
    public final android.widget.ImageView mboundView1;

    public DialogWithdrawSuccessNewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private DialogWithdrawSuccessNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, greyDotView is bindings[17] because grey_dot maps to 17, and lineView is
        // the view with id line at slot 7.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (com.hjq.shape.view.ShapeTextView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.hjq.shape.view.ShapeView) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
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
        // Flags are copied and cleared under the lock, and the view work runs outside it; a bit
        // set in the meantime survives for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 comes from invalidateAll, and the all-ones start value also contains it. So the
        // sizing, with the fixed values 360 and 418, runs on the first pass and after every
        // invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            ScaleUtil.setViewSize(mboundView1, 360, 418);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
