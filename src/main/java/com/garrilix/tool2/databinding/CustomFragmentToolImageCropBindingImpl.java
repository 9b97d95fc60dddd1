/*
 * Concrete binding for the image crop layout. It maps the inflated views into an array, hands them
 * to the abstract parent, and wires the back and confirm buttons to two ClickDispatcher2 listeners
 * whose source ids 1 and 2 route back into handleClick. mDirtyFlags tracks pending work:
 * invalidateAll marks a full rebind, setHandler marks a handler change, and executeBindings
 * consumes the flags under the lock, attaching listeners only on a full rebind. Clicks read the
 * handler at click time, so with a null handler both buttons do nothing.
 */
package com.garrilix.tool2.databinding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.garrilix.tool2.base.module.camera.fragment.ToolImageCropFragment;
import com.ruffian.library.widget.RTextView;
import com.yalantis.ucrop.view.UCropView;

import app.core.ClickDispatcher2;
import app.core.ClickHandler2;
import app.core.ImageCropCallback;
import app.core.ImageCropHandler;

public class CustomFragmentToolImageCropBindingImpl extends CustomFragmentToolImageCropBinding implements ClickHandler2 {

    /**
     * Maps layout view ids to slots in the array filled by mapBindings. Slots 0 to 2 are not
     * listed and are filled from the root and the back and confirm buttons, whose tags the
     * constructor then clears.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.uCropView, 5);
        sViewsWithIds.put(R.id.bottom_view, 6);
    }

    /**
     * Carries source id 2, which handleClick turns into cropping and saving the image.
     */
    public final ClickDispatcher2 cropListener;
    // bit 0: handler changed, bit 1: full rebind
    public long mDirtyFlags = -1L;
    /**
     * Carries source id 1, which handleClick turns into finishing the host activity.
     */
    public final ClickDispatcher2 finishListener;

    /**
     * mapBindings fills a 7-slot array of views using sViewsWithIds, then the private constructor
     * unpacks it.
     */
    public CustomFragmentToolImageCropBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    /**
     * Slot use: 1 back button, 6 bottom view, 2 confirm button, 4 title view, 5 crop view, in the
     * parent constructor's parameter order.
     */
    private CustomFragmentToolImageCropBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view,
              (ImageView) objects[1],
              (View) objects[6],
              (RTextView) objects[2],
              (View) objects[4],
              (UCropView) objects[5]);
        // The tags that let mapBindings find these views are cleared once the views are captured.
        this.backButton.setTag(null);
        this.confirmButton.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        // Associates this binding with the root view so later lookups on that view return it.
        setRootTag(view);
        // Both listeners must exist before invalidateAll, since the rebind it requests attaches
        // them.
        this.cropListener = new ClickDispatcher2(2, 3, this);
        this.finishListener = new ClickDispatcher2(1, 3, this);
        // Sets the full-rebind bit so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    /**
     * Any nonzero flag word counts as pending, including the initial -1 and the value 0x2 set by
     * invalidateAll.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only variable id 2 is accepted and cast to ImageCropHandler; a different type throws
     * ClassCastException, and any other id returns false with no state change.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setHandler((ImageCropHandler)variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, sets bit 0, notifies listeners of property 2 and schedules a rebind. Bit
     * 0 updates no view, because clicks read the handler directly.
     */
    @Override
    public final void setHandler(ImageCropHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * No observables are registered, so no field change ever needs a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a change that arrives while binding
        // sets fresh flags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, flags 0x1 from setHandler skip this block, while 0x2, 0x3 or the initial -1
        // attach both listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(this.finishListener);
            this.confirmButton.setOnClickListener(this.cropListener);
        }
    }

    /**
     * Source 2 is the confirm button and source 1 the back button; other ids are ignored.
     */
    @Override
    public final void handleClick(int sourceId) {
        switch(sourceId) {
            case 2:
                ImageCropHandler handler = this.handler;
                if ((handler) != null) {
                    ToolImageCropFragment fragment = handler.fragment;
                    // Crops the current image as PNG at quality 100 and delivers the result to an
                    // ImageCropCallback bound to the fragment.
                    fragment.getUCropView().getCropImageView()
                            .cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new ImageCropCallback(fragment));
                }
                break;
            case 1:
                ImageCropHandler handler2 = this.handler;
                if ((handler2) != null) {
                    // getActivity() returns null once the fragment is detached, and finishing is
                    // then skipped.
                    Activity activity = handler2.fragment.getActivity();
                    if ((activity) != null) {
                        activity.finish();
                    }
                }
                break;
        }
    }
}
