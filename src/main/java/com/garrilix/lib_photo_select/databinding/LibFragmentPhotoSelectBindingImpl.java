/*
 * Builds the fragment's binding from an inflated view tree. It maps seven view ids into an
 * eight-slot array, casts each slot to its view type and hands five of them to the parent's
 * fields. It then clears the root's tag and marks the binding dirty. As in the activity binding,
 * invalidateAll sets a dirty flag and schedules a rebind, and executeBindings only clears that
 * flag, because the layout binds no variables.
 */
package com.garrilix.lib_photo_select.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;
import com.luck.picture.lib.widget.RecyclerPreloadView;

public class LibFragmentPhotoSelectBindingImpl extends LibFragmentPhotoSelectBinding  {

  /**
   * Each id gets a fixed slot from 1 to 7, and slot 0 belongs to the root. The slot numbers must
   * match the indexes used in the private constructor.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_rl, 1);
    sViewsWithIds.put(R.id.title_tv, 2);
    sViewsWithIds.put(R.id.close_iv, 3);
    sViewsWithIds.put(R.id.top_layout, 4);
    sViewsWithIds.put(R.id.top_barrier, 5);
    sViewsWithIds.put(R.id.recycler, 6);
    sViewsWithIds.put(R.id.bottom_layout, 7);
  }

  public LibFragmentPhotoSelectBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // 8 slots: the root plus the seven ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private LibFragmentPhotoSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the parent's parameter order, not in slot order: 7 bottom, 3 close, 6
    // recycler, 1 title, 4 top.
    super(bindingComponent, root
        , (FrameLayout) bindings[7]
        , (ImageView) bindings[3]
        , (RecyclerPreloadView) bindings[6]
        , (RelativeLayout) bindings[1]
        , (FrameLayout) bindings[4]
        );
    // Views with ids but no binding field are still type-checked
    TextView titleText = (TextView) bindings[2];
    // A view in that slot that is not a Barrier fails this cast while the binding is being built.
    Barrier topBarrier = (Barrier) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // The dirty flag set here keeps hasPendingBindings true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 alone means "everything changed". There are no variables, so no other bits are
        // used.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports true whenever a rebind has been requested and not yet run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no tracked fields, a change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No values flow into views, so clearing the flag completes the rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
