/*
 * Abstract typed binding for the tool2_scan_activity_photo layout. It exposes the PhotoView and
 * the SeekBar as final fields and holds the PhotoActivityHolder view model that a subclass stores
 * through setViewModel. The static inflate and bind helpers create or attach the binding through
 * ViewDataBinding with the default component, and getViewModel returns the field, which is null
 * until a model is set.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.garrilix.tool2.R;

import app.core.PhotoActivityHolder;

public abstract class Tool2ScanActivityPhotoBinding extends ViewDataBinding {

    public PhotoActivityHolder mViewModel;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final SeekBar seekBar;

    /**
     * The lowercase photoview and seekbar parameters fill the camel-case fields; the 0 means no
     * observable fields are tracked.
     */
    public Tool2ScanActivityPhotoBinding(Object _bindingComponent, View _root, PhotoView photoview, SeekBar seekbar) {
        super(_bindingComponent, _root, 0);
        this.photoView = photoview;
        this.seekBar = seekbar;
    }

    public abstract void setViewModel(@Nullable PhotoActivityHolder viewModel);

    @NonNull
    public static Tool2ScanActivityPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<Tool2ScanActivityPhotoBinding>inflateInternal(inflater, R.layout.tool2_scan_activity_photo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2ScanActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root view itself.
        return ViewDataBinding.<Tool2ScanActivityPhotoBinding>inflateInternal(inflater, R.layout.tool2_scan_activity_photo, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static Tool2ScanActivityPhotoBinding bind(@NonNull View view) {
        return (Tool2ScanActivityPhotoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_scan_activity_photo);
    }

  @Nullable
  public PhotoActivityHolder getViewModel() {
    return mViewModel;
  }
}
