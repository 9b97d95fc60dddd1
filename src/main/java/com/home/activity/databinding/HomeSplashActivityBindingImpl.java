/*
 * Binds the views of a splash layout. View ids go into a 13-slot array, are cast into the base
 * binding's fields, and pending work is tracked with a dirty-flag field. The constructor maps the
 * views, passes them to the superclass, tags the root and then calls invalidateAll. No variables
 * are bound here, so a rebind only clears the flag.
 */
package com.home.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.home.activity.R;
import com.garrilix.common.widget.bar.StripeProgressBar;

public class HomeSplashActivityBindingImpl extends HomeSplashActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 12 are for id'd views; slot 0 holds the root, which is why the array size
        // passed below is 13.
        sViewsWithIds.put(R.id.image_bg, 1);
        sViewsWithIds.put(R.id.progressLay, 2);
        sViewsWithIds.put(R.id.desLay, 3);
        sViewsWithIds.put(R.id.desTv, 4);
        sViewsWithIds.put(R.id.progress_rl, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.progressTv, 7);
        sViewsWithIds.put(R.id.ad_splash_content, 8);
        sViewsWithIds.put(R.id.iv_right_age_tip, 9);
        sViewsWithIds.put(R.id.skip_tv, 10);
        sViewsWithIds.put(R.id.uid, 11);
        sViewsWithIds.put(R.id.tv_game_advice, 12);
    }

    public HomeSplashActivityBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HomeSplashActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor; for example, slot 8
        // (ad_splash_content) becomes the FrameLayout field.
        super(bindingComponent, root
            , (FrameLayout) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (ImageView) bindings[1]
            , (AppCompatImageView) bindings[9]
            , (StripeProgressBar) bindings[6]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (AppCompatTextView) bindings[12]
            , (TextView) bindings[11]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so a first executeBindings pass is queued.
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
            // Any nonzero flag counts, including the all-ones starting value held before
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variableId even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flag, leaving the views untouched, so hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
