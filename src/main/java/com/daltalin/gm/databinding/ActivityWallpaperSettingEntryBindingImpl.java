/*
 * Concrete binding for the wallpaper setting entry layout. It looks up the root and four id'd
 * views but keeps no references and binds no variables, so executeBindings only clears the dirty
 * flag. dirtyFlags is its sole state: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is non-zero.
 */
package com.daltalin.gm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daltalin.gm.R;

public class ActivityWallpaperSettingEntryBindingImpl extends ActivityWallpaperSettingEntryBinding {
    /**
     * Maps each view id to its slot in the mapBindings array; slot 0 is the root, so the four ids
     * fill slots 1 to 4.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Starts at -1, every bit set, so the binding counts as pending from creation; the constructor
     * then sets it to 1 through invalidateAll.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndexes.put(R.id.background_image_view, 1);
        viewIdIndexes.put(R.id.setting_wallpaper_button, 2);
        viewIdIndexes.put(R.id.finger_effect_lottie_view, 3);
        viewIdIndexes.put(R.id.toolbar, 4);
    }

    public ActivityWallpaperSettingEntryBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // 5 is the array size: root at index 0 plus the four indexes above, with no included
        // layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, (IncludedLayouts) null, viewIdIndexes));
    }

    private ActivityWallpaperSettingEntryBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, 0);
        ImageView imageView = (ImageView) mapBindings[1];
        LottieAnimationView lottieAnimationView = (LottieAnimationView) mapBindings[3];
        Button button = (Button) mapBindings[2];
        Toolbar toolbar = (Toolbar) mapBindings[4];
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        // Tags the root view with this binding so later lookups on the same view return it instead
        // of binding again.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Done under the lock because invalidateAll may set the flag from another thread.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
