/*
 * Abstract binding for the libmeasure_activity_measure layout. It exposes the camera preview,
 * start, reset and tip views as fields, plus a MeasureHeightController variable called
 * measureHandler. The Impl subclass fills these fields from the inflated view tree and implements
 * setMeasureHandler. The static inflate and bind methods go through ViewDataBinding, which asks
 * DataBinderMapperImpl to build that subclass.
 */
package com.garrilix.lib_scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.lib_measure.MeasureHeightController;
import com.garrilix.lib_scan.R;
import com.otaliastudios.cameraview.CameraView;

public abstract class LibmeasureActivityMeasureBinding extends ViewDataBinding {
  @NonNull
  public final CameraView cameraView;

  /**
   * Written by setMeasureHandler in the subclass; the click callbacks there read it and skip their
   * action while it is null.
   */
  public MeasureHeightController mMeasureHandler;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvMeasureTip;

  public LibmeasureActivityMeasureBinding(Object _bindingComponent, View _root,
      CameraView cameraView, TextView tvStart, TextView tvReset,
      TextView tvMeasureTip) {
    // The 0 is the number of observable fields this binding tracks; none are tracked here.
    super(_bindingComponent, _root, 0);
    this.cameraView = cameraView;
    this.tvStart = tvStart;
    this.tvReset = tvReset;
    this.tvMeasureTip = tvMeasureTip;
  }

  public abstract void setMeasureHandler(@Nullable MeasureHeightController measureHandler);

  @NonNull
  public static LibmeasureActivityMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LibmeasureActivityMeasureBinding>inflateInternal(inflater, R.layout.libmeasure_activity_measure, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LibmeasureActivityMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LibmeasureActivityMeasureBinding>inflateInternal(inflater, R.layout.libmeasure_activity_measure, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout; its tag must be the layout's _0 tag, or the
   * mapper throws.
   */
  public static LibmeasureActivityMeasureBinding bind(@NonNull View view) {
    return (LibmeasureActivityMeasureBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.libmeasure_activity_measure);
  }

  @Nullable
  public MeasureHeightController getMeasureHandler() {
    return mMeasureHandler;
  }
}
