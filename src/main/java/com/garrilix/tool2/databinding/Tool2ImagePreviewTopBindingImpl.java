/*
 * Concrete binding for the image-preview top bar whose only job is wiring the close button. The
 * constructor maps the views, creates a ClickDispatcher2 with this binding as its ClickCallback,
 * and calls invalidateAll, so the first executeBindings installs that dispatcher as the close
 * ImageView's click listener. setViewModel stores the ImagePreviewHelper and requests a rebind.
 * onCallbackClick reads the stored model at click time to reach the hosting activity. mDirtyFlags
 * is the state these paths share, and it is guarded by synchronizing on the binding.
 */
package com.garrilix.tool2.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.tool2.R;

import app.core.ClickCallback;
import app.core.ClickDispatcher2;
import app.core.ImagePreviewHelper;

public class Tool2ImagePreviewTopBindingImpl extends Tool2ImagePreviewTopBinding implements ClickCallback  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title TextView is looked up by id; slots 0 and 1 (the RelativeLayout and the
        // close ImageView) are found through their binding tags.
        sViewsWithIds.put(R.id.title_tv, 2);
    }
    public final ClickDispatcher2 mCallback6;

    public Tool2ImagePreviewTopBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        // root is an array of views, and its first element serves as the binding root given to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private Tool2ImagePreviewTopBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.closeIv.setTag(null);
        this.titleRl.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener already exists when the first binding pass
        // sets it.
        mCallback6 = new ClickDispatcher2(1, 1, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (2 == variableId) {
            setViewModel((ImagePreviewHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(ImagePreviewHelper ViewModel) {
        // Sets bit 0x1, but executeBindings acts only on 0x2, so a new model changes nothing on
        // screen; the click handler reads mViewModel when it runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 2, the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidate re-sets the listener. For example, after setViewModel alone the
        // flags are 0x1, and 0x1 & 0x2 is 0, so this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeIv.setOnClickListener(mCallback6);
        }
    }

    // Close button: finishes the activity hosting the preview.
    @Override
    public final void onCallbackClick(int sourceId) {
        ImagePreviewHelper viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        Activity viewModelActivity = null;
        // A model that was never set, or was set to null, makes the click do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // The activity is looked up on every click rather than cached, and a null activity
            // also makes the click do nothing.
            viewModelActivity = viewModel.fragment.getActivity();
            if (viewModelActivity != null) {
                viewModelActivity.finish();
            }
        }
    }
    // 0x1: view model changed, 0x2: full rebind pending.
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
