/*
 * Abstract binding for the libscan_activity_scan layout, exposing its camera preview and a
 * FrameLayout container as fields. No observable fields are tracked. For bind, the view's tag must
 * be layout/libscan_activity_scan_0, the only tag DataBinderMapperImpl accepts for this layout.
 */
package com.garrilix.lib_scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lib_scan.R;
import com.otaliastudios.cameraview.CameraView;

public abstract class LibscanActivityScanBinding extends ViewDataBinding {
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final FrameLayout scanContainer;

  public LibscanActivityScanBinding(Object _bindingComponent, View _root,
      CameraView cameraView, FrameLayout scanContainer) {
    super(_bindingComponent, _root, 0);
    this.cameraView = cameraView;
    this.scanContainer = scanContainer;
  }

  @NonNull
  public static LibscanActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The two inflate overloads differ only in the parent: the short form inflates with no parent
    // and does not attach.
    return ViewDataBinding.<LibscanActivityScanBinding>inflateInternal(inflater, R.layout.libscan_activity_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LibscanActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LibscanActivityScanBinding>inflateInternal(inflater, R.layout.libscan_activity_scan, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LibscanActivityScanBinding bind(@NonNull View view) {
    return (LibscanActivityScanBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.libscan_activity_scan);
  }
}
