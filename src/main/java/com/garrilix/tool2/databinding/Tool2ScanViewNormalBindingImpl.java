/*
 * Binds the scan screen layout's views and sends their clicks to a ScanViewHolder's scanView. The
 * constructor maps the layout into a 15-slot array, keeps the views it needs, and creates six
 * ClickDispatcher2 objects, each carrying a source id. invalidateAll then sets dirty bit 0x2, and
 * executeBindings attaches the dispatchers as click listeners when that bit is set. A click comes
 * back through handleClick with its source id, which picks the scanView action. Setting the view
 * model sets bit 0x1, which executeBindings does not test, so the listeners are attached once and
 * read mViewModel only at click time.
 */
package com.garrilix.tool2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.garrilix.tool2.common.widget.ImgTextView;

import app.core.ClickDispatcher2;
import app.core.ClickHandler2;
import app.core.ScanViewHolder;

public class Tool2ScanViewNormalBindingImpl extends Tool2ScanViewNormalBinding implements ClickHandler2 {

    /**
     * Maps view ids that have no binding expression to their slots in the bindings array, here 7
     * to 14; slots 0 to 6 hold the root and the tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 7);
        sViewsWithIds.put(R.id.staturBar, 8);
        sViewsWithIds.put(R.id.cropOverlay, 9);
        sViewsWithIds.put(R.id.seekbar, 10);
        sViewsWithIds.put(R.id.ivZoomOut, 11);
        sViewsWithIds.put(R.id.ivZoomIn, 12);
        sViewsWithIds.put(R.id.layoutBottom, 13);
        sViewsWithIds.put(R.id.layoutBottomTake, 14);
    }

    public final ImgTextView mboundView1;
    public final ImgTextView mboundView2;
    public final ClickDispatcher2 mCallback4;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full rebind. It starts as -1, all
     * bits set, until the constructor's invalidateAll overwrites it with 0x2.
     */
    public long mDirtyFlags = -1L;
    public final ClickDispatcher2 mCallback2;
    public final ClickDispatcher2 mCallback5;
    public final ClickDispatcher2 mCallback3;
    public final ClickDispatcher2 mCallback6;
    public final ClickDispatcher2 mCallback1;

    public Tool2ScanViewNormalBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 15 is the slot count, the highest index used (14, layoutBottomTake) plus one.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private Tool2ScanViewNormalBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slots 9 and 10 come from the sViewsWithIds ids cropOverlay and seekbar; slots 3 to 6 are
        // tagged views handed to the superclass constructor.
        super(bindingComponent, root
            , (FrameLayout) bindings[9]
            , (ImgTextView) bindings[3]
            , (ImgTextView) bindings[4]
            , (SeekBar) bindings[10]
            , (ImgTextView) bindings[6]
            , (ImgTextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // setTag(null) clears the binding tag that mapBindings used to locate each view, so the
        // view's tag is free once mapped.
        this.mboundView1 = (ImgTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImgTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        setRootTag(root);
        // listeners: (source id, listener kind, target)
        mCallback4 = new ClickDispatcher2(5, 3, this);
        mCallback2 = new ClickDispatcher2(3, 3, this);
        mCallback5 = new ClickDispatcher2(6, 3, this);
        mCallback3 = new ClickDispatcher2(4, 3, this);
        mCallback6 = new ClickDispatcher2(1, 3, this);
        mCallback1 = new ClickDispatcher2(2, 3, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so a pending 0x1 is replaced; executeBindings acts
                // only on 0x2 anyway.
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
        // Variable id 4 is the only one this layout accepts; any other id returns false and leaves
        // mViewModel unchanged.
        if (4 == variableId) {
            setViewModel((ScanViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(ScanViewHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 4 so observers of this binding see the new view model, then schedules
        // a rebind.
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
            // Reads and clears the flags under the lock, so a change made while bindings run sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback6);
            this.mboundView2.setOnClickListener(mCallback1);
            this.firstButton.setOnClickListener(mCallback2);
            this.secondButton.setOnClickListener(mCallback3);
            this.thirdButton.setOnClickListener(mCallback5);
            this.fourthButton.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void handleClick(int sourceId) {
        // Source ids map to views as follows: 1 mboundView1 (finish the activity), 2 mboundView2
        // (switch facing), 3 firstButton (flash), 4 secondButton (seek bar down), 5 fourthButton
        // (seek bar up), 6 thirdButton (take photo). Each case reads mViewModel once and does
        // nothing when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ScanViewHolder viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.scanView.getActivity().finish();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ScanViewHolder viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.scanView.turnFacing();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ScanViewHolder viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.scanView.turnFlash();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ScanViewHolder viewModel = mViewModel;
                if (viewModel != null) {
                    ProgressBar seekBar = viewModel.scanView.getMBinding().seekBar;
                    // ProgressBar.setProgress clamps to its range, so pressing this at progress 0
                    // leaves it at 0 rather than going to -1.
                    seekBar.setProgress(seekBar.getProgress() - 1);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                ScanViewHolder viewModel = mViewModel;
                if (viewModel != null) {
                    ProgressBar seekBar = viewModel.scanView.getMBinding().seekBar;
                    seekBar.setProgress(seekBar.getProgress() + 1);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                ScanViewHolder viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.scanView.takePhoto();
                }
                break;
            }
            default:
                break;
        }
    }
}
