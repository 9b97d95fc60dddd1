/*
 * Builds the view holder for the small withdraw dialog, which nests one included layout that has
 * its own binding. The public constructor maps the tree into 16 slots using both the id table and
 * the include table. The private constructor links the child binding before the first invalidate.
 * Invalidation, pending checks, the lifecycle owner and each bind pass are all passed on to that
 * child, so the two stay in step.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.common.withdraw.R;

public class DialogWithdrawSmallBindingImpl extends DialogWithdrawSmallBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include table puts the layout named withdraw_success_small_layout, found under the
        // root in slot 0, into slot 1 as a child binding. This is why bindings[1] is cast to a
        // binding rather than a view, and why the id table starts at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"withdraw_success_small_layout"},
            new int[] {1},
            new int[] {com.common.withdraw.R.layout.withdraw_success_small_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shape_bg, 2);
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.money_tv, 4);
        sViewsWithIds.put(R.id.unit_tv, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.shape_view, 7);
        sViewsWithIds.put(R.id.account_text, 8);
        sViewsWithIds.put(R.id.account_tv, 9);
        sViewsWithIds.put(R.id.avatar_iv, 10);
        sViewsWithIds.put(R.id.channel_text, 11);
        sViewsWithIds.put(R.id.channel_tv, 12);
        sViewsWithIds.put(R.id.delay_desc_tv, 13);
        sViewsWithIds.put(R.id.ensure_tv, 14);
        sViewsWithIds.put(R.id.close_iv, 15);
    }

    public DialogWithdrawSmallBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogWithdrawSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[9]
            , (com.garrilix.common.widget.RoundedImageView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (com.garrilix.common.widget.StrokeTextView) bindings[14]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.common.withdraw.databinding.WithdrawSuccessSmallLayoutBinding) bindings[1]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Makes this the child's containing binding, so the child's rebind requests go through
        // this one; it runs before invalidateAll, which touches the child.
        setContainedBinding(this.withdrawSuccessSmallLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidate, while 0x1 is left for a change on the child;
                // the child is invalidated too so that it rebinds as well.
                mDirtyFlags = 0x2L;
        }
        withdrawSuccessSmallLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work can be pending in the child even when this binding's own flags are zero.
        if (withdrawSuccessSmallLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the child follows the same owner as this binding.
        withdrawSuccessSmallLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the child binding, matching the single local field count given to
            // the parent constructor.
            case 0 :
                return onChangeWithdrawSuccessSmallLayout((com.common.withdraw.databinding.WithdrawSuccessSmallLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWithdrawSuccessSmallLayout(com.common.withdraw.databinding.WithdrawSuccessSmallLayoutBinding WithdrawSuccessSmallLayout, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other id returns false and changes
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change flagged during that run stays
            // set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(withdrawSuccessSmallLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
