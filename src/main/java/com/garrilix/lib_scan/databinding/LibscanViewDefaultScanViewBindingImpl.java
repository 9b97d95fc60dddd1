/*
 * Binds the default scan view layout and routes its five clickable views to actions on the view
 * model's view. The constructor maps twelve slots, creates one click dispatcher per clickable view
 * with source ids 1 to 5, then marks the binding dirty. executeBindings attaches those
 * dispatchers, and each click returns through onResult with its source id, which selects the
 * action. setViewModel only stores the model and sets a flag, because the handlers read the
 * current model when a click arrives.
 */
package com.garrilix.lib_scan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lib_scan.R;
import com.garrilix.lib_scan.common.widget.ImgTextView;
import com.garrilix.lib_scan.common.widget.StatusBarHeightView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.core.IntCallback;
import app.core.ClickDispatcher2;
import app.core.ScanViewHolder2;

public class LibscanViewDefaultScanViewBindingImpl extends LibscanViewDefaultScanViewBinding
	implements IntCallback {

    /**
     * Id-only views take slots 6 to 11, while slots 0 to 5 hold the root and the views that carry
     * bindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 6);
        sViewsWithIds.put(R.id.staturBar, 7);
        sViewsWithIds.put(R.id.cropOverlay, 8);
        sViewsWithIds.put(R.id.layoutBottom, 9);
        sViewsWithIds.put(R.id.bottomIndicator, 10);
        sViewsWithIds.put(R.id.layoutBottomTake, 11);
    }

    /**
     * Bit 0x1 marks a view-model change and bit 0x2 a full invalidation, and the initial -1 has
     * both bits set.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 1, whose click cancels and returns a result through the view model's view.
     */
    public final ImageView mboundView1;

    /**
     * Slot 2, whose click toggles the flash.
     */
    public final ImageView mboundView2;

    public LibscanViewDefaultScanViewBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    // The views are mapped before the superclass constructor receives them.
    private LibscanViewDefaultScanViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] raw_bindings) {
        // Slot 3 is the gallery button, 4 the facing switch and 5 the shutter, while slots 10 and
        // 8 are the indicator and the crop overlay.
        super(bindingComponent, view, (MagicIndicator) raw_bindings[10], (FrameLayout) raw_bindings[8], (ImgTextView) raw_bindings[3], (ImageView) raw_bindings[5], (ImgTextView) raw_bindings[4]);
        ConstraintLayout layoutBottom = (ConstraintLayout) raw_bindings[9];
        ConstraintLayout layoutBottomTake = (ConstraintLayout) raw_bindings[11];
        ConstraintLayout layoutTop = (ConstraintLayout) raw_bindings[6];
        StatusBarHeightView statusBar = (StatusBarHeightView) raw_bindings[7];
        ConstraintLayout root_lay = ((ConstraintLayout) raw_bindings[0]);
        root_lay.setTag(null);
        this.mboundView1 = ((ImageView) raw_bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((ImageView) raw_bindings[2]);
        this.mboundView2.setTag(null);
        this.galleryButton.setTag(null);
        this.takePhotoButton.setTag(null);
        this.switchFacingButton.setTag(null);
        setRootTag(view);
        // The first argument is the source id later passed to onResult: 1 cancels, 2 toggles the
        // flash, 3 opens the gallery, 4 switches facing and 5 takes a photo.
        this.mCallback1 = new ClickDispatcher2(1, 2, this);
        this.mCallback5 = new ClickDispatcher2(5, 2, this);
        this.mCallback4 = new ClickDispatcher2(4, 2, this);
        this.mCallback3 = new ClickDispatcher2(3, 2, this);
        this.mCallback2 = new ClickDispatcher2(2, 2, this);
        invalidateAll();
    }

    public final ClickDispatcher2 mCallback1;
    public final ClickDispatcher2 mCallback5;
    public final ClickDispatcher2 mCallback4;
    public final ClickDispatcher2 mCallback3;
    public final ClickDispatcher2 mCallback2;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Listeners are attached only on invalidation. For example, invalidateAll gives 0x2 and
        // setViewModel adds 0x1 for 0x3, so this run wires all five listeners. A later
        // setViewModel alone leaves only 0x1 and rewires nothing, because the listeners already
        // read the field on each click.
        if ((dirtyFlags & 0x2L) != 0) {
                    this.mboundView1.setOnClickListener(this.mCallback1);
                    this.mboundView2.setOnClickListener(this.mCallback2);
                    this.galleryButton.setOnClickListener(this.mCallback3);
                    this.takePhotoButton.setOnClickListener(this.mCallback5);
                    this.switchFacingButton.setOnClickListener(this.mCallback4);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted, and its value must be a ScanViewHolder2 or the cast throws
        // ClassCastException; any other id returns false.
        if (4 == variableId) {
            setViewModel((ScanViewHolder2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onResult(int sourceId) {
        // Unknown source ids pass through without any action, and a null view model turns every
        // case into a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ScanViewHolder2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.view.cancelAndResult();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ScanViewHolder2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.view.turnFlash();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ScanViewHolder2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.view.openGallery();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ScanViewHolder2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.view.turnFacing();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                ScanViewHolder2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.view.takePhoto();
                }
                break;
            }
        }
    }

    @Override
    public final void setViewModel(ScanViewHolder2 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 4 matches the id that setVariable accepts, so listeners for that property
        // see the change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

}
