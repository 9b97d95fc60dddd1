/*
 * Concrete binding for dialog_real_name_auth_close. It maps seven slots and has a single binding,
 * a ScaleUtil size on the content layout that is applied whenever bit 0x1 is dirty. Because there
 * are no setters, after construction only invalidateAll sets that bit.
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
import com.home.activity.R;
import com.garrilix.common.widget.StrokeTextView;

import app.core.ScaleUtil;

public class DialogRealNameAuthCloseBindingImpl extends DialogRealNameAuthCloseBinding  {

    /**
     * Slot 1, contentLayout, is missing here because it is a bound view found by its layout tag
     * rather than by id. That is why its tag is cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_text1, 2);
        sViewsWithIds.put(R.id.ensure_btn, 3);
        sViewsWithIds.put(R.id.ensure_close_tv, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.close_iv, 6);
    }

    public long mDirtyFlags = -1L;

    public DialogRealNameAuthCloseBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 7 is the root at 0, the tagged content layout at 1, and the five id entries at 2 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogRealNameAuthCloseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[6]
            , (ShapeConstraintLayout) bindings[1]
            , (StrokeTextView) bindings[3]
            , (StrokeTextView) bindings[4]
            );
        // type checks on the views the base class does not hold
        StrokeTextView titleText = (StrokeTextView) bindings[5];
        TextView topText1 = (TextView) bindings[2];
        // Clears the layout tag that mapBindings used to find this bound view.
        this.contentLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit that executeBindings tests, so each full invalidate leads to
                // another resize.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so an invalidate during the pass
            // sets a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True on the first pass (0x1 from the constructor's invalidateAll) and after any later
        // invalidateAll. Otherwise the size is not applied again.
        if ((dirtyFlags & 0x1L) != 0) {
            // The values 312 and 0 are passed to ScaleUtil.setViewSize exactly as written.
            ScaleUtil.setViewSize(this.contentLayout, 312, 0);
        }
    }
}
