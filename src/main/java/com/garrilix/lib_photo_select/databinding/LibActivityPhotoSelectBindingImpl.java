/*
 * Builds the activity's binding from an inflated view tree. It looks up the views by id, stores
 * the content frame, clears the root's layout tag and marks the binding dirty. Setting a dirty
 * flag in invalidateAll schedules a rebind. executeBindings clears the flag, and
 * hasPendingBindings reports it. The layout has no variables and no observed fields, so a rebind
 * only resets the flag.
 */
package com.garrilix.lib_photo_select.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

public class LibActivityPhotoSelectBindingImpl extends LibActivityPhotoSelectBinding  {

  /**
   * Maps view ids to slots in the bindings array: content goes to slot 1, and slot 0 is left for
   * the root view.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 1);
  }

  public LibActivityPhotoSelectBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // The array gets 2 slots, one for the root and one for content.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private LibActivityPhotoSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (FrameLayout) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding as needing its first pass before it is used.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, standing for "everything changed".
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until executeBindings has run once.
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
    // Nothing is observed, so no field change ever calls for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, since no values are bound into views.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
