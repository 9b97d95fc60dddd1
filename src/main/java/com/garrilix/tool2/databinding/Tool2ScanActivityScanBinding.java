/*
 * Typed binding for the tool2_scan_activity_scan layout. It exposes the CameraView and the overlay
 * FrameLayout as final fields set once by the constructor, and it declares no view model. The
 * static inflate and bind methods delegate to ViewDataBinding with the default binding component.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.otaliastudios.cameraview.CameraView;

public abstract class Tool2ScanActivityScanBinding extends ViewDataBinding {

    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final FrameLayout overlayView;

    public Tool2ScanActivityScanBinding(Object _bindingComponent, View _root, CameraView cameraView, FrameLayout overlayView) {
        // 0 observable fields: nothing in this layout is watched for changes.
        super(_bindingComponent, _root, 0);
        this.cameraView = cameraView;
        this.overlayView = overlayView;
    }

    @NonNull
    public static Tool2ScanActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is given it supplies layout params, and with attachToRoot true the inflated
        // view is also added to it.
        return ViewDataBinding.<Tool2ScanActivityScanBinding>inflateInternal(inflater, R.layout.tool2_scan_activity_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2ScanActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<Tool2ScanActivityScanBinding>inflateInternal(inflater, R.layout.tool2_scan_activity_scan, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Valid only for a view that is the root of this layout.
     */
    public static Tool2ScanActivityScanBinding bind(@NonNull View view) {
        return (Tool2ScanActivityScanBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_scan_activity_scan);
    }
}
