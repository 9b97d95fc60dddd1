/*
 * Declares the bound views and view-model slot of the default scan view layout, plus static
 * helpers that inflate or bind that layout. Each helper goes through the default binding component
 * and casts the result, so the layout must resolve to a subclass of this type. The concrete
 * subclass fills the fields through this constructor and implements setViewModel.
 */
package com.garrilix.lib_scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lib_scan.R;
import com.garrilix.lib_scan.common.widget.ImgTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.core.ScanViewHolder2;

public abstract class LibscanViewDefaultScanViewBinding extends ViewDataBinding {

    @NonNull
    public static LibscanViewDefaultScanViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Root and attachToRoot behave as in LayoutInflater.inflate; the shorter overload below is
        // the same as passing a null root and false.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (LibscanViewDefaultScanViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.libscan_view_default_scan_view, root, attachToRoot, component);
    }

    @NonNull
    public static LibscanViewDefaultScanViewBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (LibscanViewDefaultScanViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.libscan_view_default_scan_view, null, false, component);
    }

    public static LibscanViewDefaultScanViewBinding bind(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Binds a view that is already inflated instead of inflating one, and the view must come
        // from this layout for the cast to hold.
        LibscanViewDefaultScanViewBinding binding = (LibscanViewDefaultScanViewBinding) bind(component, view, R.layout.libscan_view_default_scan_view);
        return binding;
    }

    public LibscanViewDefaultScanViewBinding(Object bindingComponent, View root, MagicIndicator bottomIndicator, FrameLayout cropOverlay, ImgTextView galleryButton, 
    ImageView takePhotoButton, ImgTextView switchFacingButton) {
        // The 0 tells the superclass that no observable fields are tracked, which matches
        // onFieldChange in the implementation always returning false.
        super(bindingComponent, root, 0);
        this.bottomIndicator = bottomIndicator;
        this.cropOverlay = cropOverlay;
        this.galleryButton = galleryButton;
        this.takePhotoButton = takePhotoButton;
        this.switchFacingButton = switchFacingButton;
    }

    public final MagicIndicator bottomIndicator;
    public final FrameLayout cropOverlay;
    public final ImgTextView galleryButton;
    public final ImageView takePhotoButton;
    public final ImgTextView switchFacingButton;
    /**
     * Stays null until setViewModel runs, and the click handlers read it at click time and do
     * nothing while it is null.
     */
    public ScanViewHolder2 viewModel;

    public abstract void setViewModel(ScanViewHolder2 viewModel);
}
