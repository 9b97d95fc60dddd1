/*
 * Concrete binding for dialog_withdraw_verify that holds no variables. It looks up the views,
 * keeps only the root FrameLayout, and tracks one dirty bit. The framework therefore sees one
 * pending rebind after construction, which executeBindings clears without evaluating anything.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogWithdrawVerifyBindingImpl extends DialogWithdrawVerifyBinding {

    /**
     * Maps each view id to its slot in the array filled by mapBindings; the root takes slot 0, so
     * the five listed ids fill slots 1 to 5.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.tv_msg, 2);
        viewIdMap.put(R.id.verify_btn, 3);
        viewIdMap.put(R.id.iv, 4);
        viewIdMap.put(R.id.closeIv, 5);
    }

    public long dirtyFlags;

    public DialogWithdrawVerifyBindingImpl(Object _bindingComponent, View _root,
                                           FrameLayout rootFrame) {
        super(_bindingComponent, _root, rootFrame);
    }

    public DialogWithdrawVerifyBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Six slots are collected, and index 0 is the root FrameLayout passed to the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private DialogWithdrawVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (FrameLayout) bindings[0]);
        // the casts check the types of the bound views
        ImageView imageView5 = (ImageView) bindings[5];
        ImageView imageView4 = (ImageView) bindings[4];
        TextView textView1 = (TextView) bindings[1];
        TextView textView2 = (TextView) bindings[2];
        Button button = (Button) bindings[3];
        // The all-ones value is immediately narrowed to the single bit 0x1 by invalidateAll at the
        // end of this constructor.
        dirtyFlags = -1L;
        // Clears the plain tag on the root; setRootTag then records this binding on the root view
        // so a later bind call can find it.
        rootFrame.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only marks the binding clean;
            // hasPendingBindings then returns false until invalidateAll runs again.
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
        boolean variableSet = true;
        // Reports success for any variable id without storing the value.
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }
}
