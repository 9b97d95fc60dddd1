/*
 * Concrete binding for the image preview fragment, which keeps its included top bar binding in
 * step with itself. invalidateAll, hasPendingBindings and setLifecycleOwner all pass through to
 * topBinding. executeBindings hands the item to the top bar as its view model, then runs the top
 * bar's own bindings in the same pass.
 */
package com.garrilix.tool2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.tool2.R;

public class Tool2FragmentImagePreviewBindingImpl extends Tool2FragmentImagePreviewBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the top bar's binding at 1 and the pager at 2; setIncludes
        // puts tool2_image_preview_top directly inside the root at index 0 and stores its binding
        // in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"tool2_image_preview_top"},
            new int[] {1},
            new int[] {R.layout.tool2_image_preview_top});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view_pager, 2);
    }

    public Tool2FragmentImagePreviewBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Tool2FragmentImagePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (com.garrilix.tool2.databinding.Tool2ImagePreviewTopBinding) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.topBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes its views rebind on the next pass, not only receive
        // the item.
        topBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work in the top bar even when this binding's own flags are clear.
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setItem((app.core.ImagePreviewHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable app.core.ImagePreviewHelper item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBinding((com.garrilix.tool2.databinding.Tool2ImagePreviewTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBinding(com.garrilix.tool2.databinding.Tool2ImagePreviewTopBinding TopBinding, int fieldId) {
        switch (fieldId) {
            // field id 0: the included binding changed as a whole
            case 0: {
                synchronized(this) {
                        // Setting 0x1 makes this binding pending; returning true reports that the
                        // change was handled, while other field ids return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included bar uses the same lifecycle.
        this.topBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.core.ImagePreviewHelper item = mItem;
        // The mask 0x6 covers a new item and a full invalidation but not 0x1; for example, flags
        // of 0x1 alone give 0x1 & 0x6 = 0, so setViewModel is skipped and only the top bar's own
        // bindings run.
        if ((dirtyFlags & 0x6L) != 0) {
            this.topBinding.setViewModel(item);
        }
        // Runs on every pass, so pending changes in the top bar are applied together with this
        // binding's.
        executeBindingsOn(topBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topBinding
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
