/*
 * Concrete binding for dialog_real_name_auth with no expressions. The constructor maps the tree
 * into 13 slots, passes six of them to the base class, and casts the id-only views so a type
 * mismatch fails at construction. It then tags the root and invalidates. executeBindings only
 * clears the dirty state.
 */
package com.home.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeEditText;
import com.home.activity.R;
import com.garrilix.common.widget.StrokeTextView;

public class DialogRealNameAuthBindingImpl extends DialogRealNameAuthBinding  {

    /**
     * Every non-root view is found by id here. Slots 1 to 12 plus the root at 0 give the 13-slot
     * array, and the base-class fields take slots 11, 9, 8, 7, 6 and 5.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_bg, 1);
        sViewsWithIds.put(R.id.top_text1, 2);
        sViewsWithIds.put(R.id.top_text2, 3);
        sViewsWithIds.put(R.id.top_text3, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.name_edt, 6);
        sViewsWithIds.put(R.id.id_card_text, 7);
        sViewsWithIds.put(R.id.id_card_edt, 8);
        sViewsWithIds.put(R.id.ensure_btn, 9);
        sViewsWithIds.put(R.id.title_tv, 10);
        sViewsWithIds.put(R.id.close_iv, 11);
        sViewsWithIds.put(R.id.tip_tv, 12);
    }

    /**
     * -1 keeps every bit set until invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public DialogRealNameAuthBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 13 must be one more than the largest slot in sViewsWithIds, which is 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private DialogRealNameAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[11]
            , (StrokeTextView) bindings[9]
            , (ShapeEditText) bindings[8]
            , (TextView) bindings[7]
            , (ShapeEditText) bindings[6]
            , (TextView) bindings[5]
            );
        // type checks on the views the base class does not hold
        ShapeConstraintLayout contentBackground = (ShapeConstraintLayout) bindings[1];
        TextView tipText = (TextView) bindings[12];
        StrokeTextView titleText = (StrokeTextView) bindings[10];
        TextView topText1 = (TextView) bindings[2];
        TextView topText2 = (TextView) bindings[3];
        TextView topText3 = (TextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so the library can find it again from that view.
        setRootTag(root);
        // Schedules the first pass through requestRebind. That pass changes no view and only
        // clears the flags.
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
            // Any nonzero value, including the initial -1, counts as pending.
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
        // Zeroing under the lock that invalidateAll also takes keeps hasPendingBindings consistent
        // with a finished pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
