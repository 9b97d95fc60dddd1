package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.common.withdraw.R;

public class DialogWithdrawVerifyBindingImpl extends DialogWithdrawVerifyBinding {

    /**
     * Maps view ids to slots in a bindings array. Slots 1 to 5 are used and slot 0 is not
     * assigned.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.tv_msg, 2);
        viewIdMap.put(R.id.verify_btn, 3);
        viewIdMap.put(R.id.iv, 4);
        viewIdMap.put(R.id.closeIv, 5);
    }

    /**
     * Starts at 0, so a new instance reports no pending bindings until invalidateAll sets bit 0x1.
     */
    public long dirtyFlags;

    public DialogWithdrawVerifyBindingImpl(Object _bindingComponent, View _root,
                                           FrameLayout rootFrame) {
        super(_bindingComponent, _root, rootFrame);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no variables or expressions to evaluate, so executing only clears the
            // pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as accepted, even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        // Uses the same lock as hasPendingBindings so the flag is read and written consistently
        // across threads.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
