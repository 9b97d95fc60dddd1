/*
 * Abstract data-binding type for the activity_wallpaper_setting_entry layout. Its static helpers
 * get an instance either by binding an existing view or by inflating the layout, always with the
 * default DataBindingComponent. It declares no view fields or variables;
 * ActivityWallpaperSettingEntryBindingImpl supplies the behaviour.
 */
package com.daltalin.gm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daltalin.gm.R;

public abstract class ActivityWallpaperSettingEntryBinding extends ViewDataBinding {
    /**
     * The int passes straight to ViewDataBinding as the count of observed local fields; the Impl
     * passes 0.
     */
    public ActivityWallpaperSettingEntryBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    /**
     * The cast assumes the view is the root of an inflated activity_wallpaper_setting_entry
     * layout.
     */
    public static ActivityWallpaperSettingEntryBinding bind(@NonNull View view) {
        return (ActivityWallpaperSettingEntryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_wallpaper_setting_entry);
    }

    /**
     * The boolean is the usual attach-to-parent flag; with true the inflated root is added to
     * viewGroup.
     */
    @NonNull
    public static ActivityWallpaperSettingEntryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (ActivityWallpaperSettingEntryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_wallpaper_setting_entry, viewGroup, z, defaultComponent);
    }

    /**
     * Inflates with no parent and no attach, so layout params that a parent would supply are not
     * applied to the root.
     */
    @NonNull
    public static ActivityWallpaperSettingEntryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        return (ActivityWallpaperSettingEntryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_wallpaper_setting_entry, null, false, defaultComponent);
    }
}
