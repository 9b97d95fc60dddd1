/*
 * Concrete binding for the measure activity layout. It wires three clickable views to one
 * IntCallback and, on a click, drives a tilt-angle height measurement held in the activity's
 * SensorMonitor. The constructor resolves the view tree into a 9-slot array, keeps the known
 * views, creates three ClickDispatcher2 listeners and marks the binding dirty. executeBindings
 * then attaches the listeners. Each click reaches onResult with a source id: 1 finishes the
 * activity, 2 opens the height dialog, and 3 records the current angle and, once enough angles
 * exist, computes a height and reports it through the monitor's result listener.
 */
package com.garrilix.lib_scan.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.garrilix.lib_measure.LibMeasureActivity;
import com.garrilix.lib_measure.MeasureHeightController;
import com.garrilix.lib_scan.R;
import com.garrilix.lib_scan.common.widget.StatusBarHeightView;

import java.util.ArrayList;

import app.core.ClickDispatcher2;
import app.core.IntCallback;
import app.core.MeasureResultReturner;
import app.core.SensorMonitor;

public class LibmeasureActivityMeasureBindingImpl extends LibmeasureActivityMeasureBinding implements IntCallback {

  /**
   * Slots for views that have ids but no binding expression. Slot 0 is the root, and slots 1 to 3
   * hold the views that get listeners.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cameraView, 4);
    sViewsWithIds.put(R.id.titleBar, 5);
    sViewsWithIds.put(R.id.staturBar, 6);
    sViewsWithIds.put(R.id.ivMeasurePoint, 7);
    sViewsWithIds.put(R.id.tvMeasureTip, 8);
  }
  // views
  @NonNull
  public final android.widget.ImageView mboundView1;
  // listeners
  public final ClickDispatcher2 mCallback1;
  public final ClickDispatcher2 mCallback3;
  public final ClickDispatcher2 mCallback2;

  public LibmeasureActivityMeasureBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // 9 slots: the root, the three bound views and the five ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private LibmeasureActivityMeasureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (com.otaliastudios.cameraview.CameraView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        );
    ImageView ivMeasurePoint = (ImageView) bindings[7];
    StatusBarHeightView staturBar = (StatusBarHeightView) bindings[6];
    ConstraintLayout titleBar = (ConstraintLayout) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.tvStart.setTag(null);
    this.tvReset.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickDispatcher2(2, 2, this);
    mCallback3 = new ClickDispatcher2(3, 2, this);
    mCallback2 = new ClickDispatcher2(1, 2, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means the listeners still need attaching and bit 0x1 means measureHandler
        // changed. executeBindings acts only on 0x2, because the callbacks read the handler field
        // at click time.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the BR id of measureHandler, matching notifyPropertyChanged(4) below; any other id is
    // reported as not handled.
    if (4 == variableId) {
      setMeasureHandler((com.garrilix.lib_measure.MeasureHeightController) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setMeasureHandler(@Nullable MeasureHeightController MeasureHandler) {
    this.mMeasureHandler = MeasureHandler;
    // The flag is updated under the same lock executeBindings uses to read and clear the flags, so
    // a change cannot be lost between that read and the reset.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared in one step, so changes made during binding mark a new pass
    // instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.mboundView1.setOnClickListener(mCallback2);
        this.tvStart.setOnClickListener(mCallback3);
        this.tvReset.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void onResult(int sourceId)  {
    // localize variables for thread safety
    com.garrilix.lib_measure.MeasureHeightController measureHandler = mMeasureHandler;

    switch (sourceId) {
      case 1: {
        if (measureHandler != null) {
          measureHandler.activity.finish();
        }
        break;
      }
      case 3: {
        if (measureHandler != null) {
          LibMeasureActivity activity = measureHandler.activity;
          // first press starts a new measurement with the current settings
          if (activity.mMeasureSensor.state == 0) {
            // Starting clears the angle list and copies the current mode and camera height into
            // the monitor. Later steps of the measurement use these copies.
            SensorMonitor startMonitor = activity.mMeasureSensor;
            int cameraHeight = activity.height;
            int measureMode = activity.getMeasureType();
            startMonitor.angles.clear();
            startMonitor.mode = measureMode;
            startMonitor.cameraHeight = cameraHeight;
            startMonitor.state = 1;
          }
          SensorMonitor monitor = activity.mMeasureSensor;
          // State 2 marks a finished measurement; while it holds, a press adds no angle and
          // computes nothing.
          if (monitor.state != 2) {
            ArrayList angles = monitor.angles;
            angles.add(Float.valueOf(monitor.currentAngle));
            MeasureResultReturner listener = monitor.resultListener;
            if (listener != null) {
              int mode = monitor.mode;
              int size = angles.size();
              int lastIndex = size - 1;
              LibMeasureActivity listenerActivity = listener.activity;
              // Before the last angle, the button and tip texts move to the next step, indexed by
              // the number of angles taken. In mode 0 this happens only at size 1; in other modes
              // it happens at sizes 1 and 2.
              if (mode == 0) {
                if (lastIndex < 1) {
                  listenerActivity.getMDataBinding().tvStart.setText(listenerActivity.getButtonLabels()[size]);
                  listenerActivity.getMDataBinding().tvMeasureTip.setText(Html.fromHtml(listenerActivity.getMeasureTipsBody()[size]));
                }
              } else if (lastIndex < 2) {
                listenerActivity.getMDataBinding().tvStart.setText(listenerActivity.getStepButtonLabels()[size]);
                listenerActivity.getMDataBinding().tvMeasureTip.setText(Html.fromHtml(listenerActivity.getMeasureTipsGround()[size]));
              }
            }
            // the first angle gives the horizontal distance to the target
            if (angles.size() == 1) {
              double height = monitor.cameraHeight;
              // Example: a camera height of 150 and a first angle of 60 degrees give tan 60 ≈
              // 1.732, so the distance is about 259.8. A negative result is clamped to 0.
              float distance = (float) (Math.tan(monitor.currentAngle * Math.PI / 180) * height);
              monitor.distance = distance < 0.0F ? 0.0F : distance;
            }
            if (monitor.mode == 0) {
              if (angles.size() == 2) {
                float secondAngle = ((Number) angles.get(1)).floatValue();
                double height = monitor.cameraHeight;
                double distance = monitor.distance;
                // Subtracting 90 gives an angle whose tangent times the distance is added to the
                // camera height. For example, 120 degrees gives tan 30 ≈ 0.577, so 0.577 × 259.8 +
                // 150 ≈ 300. State 2 then stops further angles.
                double result = Math.tan((secondAngle - 90) * Math.PI / 180) * distance + height;
                monitor.state = 2;
                MeasureResultReturner resultListener = monitor.resultListener;
                if (resultListener != null) {
                  resultListener.finishWithResult(monitor.mode, angles, monitor.distance, result);
                }
              }
            } else if (angles.size() == 3) {
              float secondAngle = ((Number) angles.get(1)).floatValue();
              float thirdAngle = ((Number) angles.get(2)).floatValue();
              double height = monitor.cameraHeight;
              double distance = monitor.distance;
              // The second angle sets a lower height from the camera height. For example, 80
              // degrees gives tan(-10) ≈ -0.176 times 259.8 ≈ -45.8, so the lower height is 150 +
              // 45.8 = 195.8. A third angle of 120 then adds 150, giving about 345.8.
              double lowerHeight = height - Math.tan((secondAngle - 90) * Math.PI / 180) * distance;
              double upperDistance = monitor.distance;
              double result = Math.tan((thirdAngle - 90) * Math.PI / 180) * upperDistance + lowerHeight;
              monitor.state = 2;
              MeasureResultReturner resultListener = monitor.resultListener;
              if (resultListener != null) {
                resultListener.finishWithResult(monitor.mode, angles, monitor.distance, result);
              }
            }
          }
        }
        break;
      }
      case 2: {
        if (measureHandler != null) {
          measureHandler.showHeightDialog();
        }
        break;
      }
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
