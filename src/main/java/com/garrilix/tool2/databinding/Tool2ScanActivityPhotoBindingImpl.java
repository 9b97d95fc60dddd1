/*
 * Concrete binding for the photo screen that wires a single back control. The constructor maps ten
 * view slots and keeps the ImgTextView at slot 1 as mboundView1. It then builds a ClickDispatcher2
 * with this binding as its ClickCallback and invalidates, so the first executeBindings attaches
 * that dispatcher as mboundView1's click listener. setViewModel, called directly or through
 * setVariable with id 4, stores the PhotoActivityHolder and sets dirty bit 0x1, while
 * onCallbackClick reads the model at click time.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.github.chrisbanes.photoview.PhotoView;
import com.garrilix.tool2.R;
import com.garrilix.tool2.common.widget.ImgTextView;

import app.core.ClickCallback;
import app.core.ClickDispatcher2;
import app.core.PhotoActivityHolder;

public class Tool2ScanActivityPhotoBindingImpl extends Tool2ScanActivityPhotoBinding implements ClickCallback  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids take slots 2 to 9; slot 0 is the root ConstraintLayout and slot 1 is the
        // tagged ImgTextView, which has no id entry.
        sViewsWithIds.put(R.id.layoutTop, 2);
        sViewsWithIds.put(R.id.staturBar, 3);
        sViewsWithIds.put(R.id.photoview, 4);
        sViewsWithIds.put(R.id.layoutBottom, 5);
        sViewsWithIds.put(R.id.layoutBottomTake, 6);
        sViewsWithIds.put(R.id.seekbar, 7);
        sViewsWithIds.put(R.id.ivZoomOut, 8);
        sViewsWithIds.put(R.id.ivZoomIn, 9);
    }
    public final ImgTextView mboundView1;
    public final ClickDispatcher2 mCallback7;

    public Tool2ScanActivityPhotoBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 10 slots: the root, the tagged ImgTextView, and the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private Tool2ScanActivityPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the PhotoView (slot 4) and the SeekBar (slot 7) are handed to the superclass.
        super(bindingComponent, root
            , (PhotoView) bindings[4]
            , (SeekBar) bindings[7]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ImgTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll triggers the first binding pass that installs it.
        mCallback7 = new ClickDispatcher2(1, 1, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it replaces the all-ones initial value.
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
        // Id 4 is the view model; any other id is rejected with false.
        if (4 == variableId) {
            setViewModel((PhotoActivityHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(PhotoActivityHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 does not cause listener setup in executeBindings, so swapping models matters
            // only when a click reads mViewModel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Snapshot and reset under the lock, so bits set by a concurrent setViewModel are not
            // lost between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, construction sets 0x2 and a following setViewModel ORs in 0x1, giving 0x3;
        // 0x3 & 0x2 is non-zero, so the listener is set. Flags of 0x1 alone skip this step.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback7);
        }
    }

    // Back button: finishes the photo activity.
    @Override
    public final void onCallbackClick(int sourceId) {
        PhotoActivityHolder viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        // With no model set, the click is ignored instead of throwing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.activity.finish();
        }
    }
    // 0x1: view model changed, 0x2: full rebind pending.
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
