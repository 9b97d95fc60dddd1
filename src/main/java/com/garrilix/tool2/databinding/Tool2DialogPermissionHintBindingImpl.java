/*
 * Builds the permission hint dialog binding by finding its views by id. The layout has no
 * variables, so a binding pass only clears the pending flag.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public class Tool2DialogPermissionHintBindingImpl extends Tool2DialogPermissionHintBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 1 to 4, so the buttons come from slots 3 and 4, and only slot 0,
        // the root, is found by its tag.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvHint, 2);
        sViewsWithIds.put(R.id.btnAuth, 3);
        sViewsWithIds.put(R.id.btnCancel, 4);
    }

    /**
     * Starts with every bit set, and then invalidateAll in the constructor sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public Tool2DialogPermissionHintBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private Tool2DialogPermissionHintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (Button) bindings[3]
                , (Button) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit marks the pending pass, which keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 1L;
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
        // Accepts every id and stores nothing, because this layout declares no variables.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions or listeners to apply, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
