/*
 * Concrete binding for video_tips_view that takes the root and tipsLayout views directly from its
 * caller rather than mapping them from the tree. It binds no variables: invalidateAll sets the
 * dirty flag and requests a rebind, and executeBindings only clears it.
 */
package com.garrilix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.garrilix.common.R;

public class VideoTipsViewBindingImpl extends VideoTipsViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 1);
    }

    /**
     * Defaults to 0, and the constructor here does not call invalidateAll, so hasPendingBindings
     * returns false until invalidateAll runs.
     */
    public long mDirtyFlags;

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

    public VideoTipsViewBindingImpl(Object bindingComponent, View root, RelativeLayout tipsLayout) {
        super(bindingComponent, root, tipsLayout);
    }
}
