/*
 * Builds the concrete binding for activity_replace_fragment. Construction splits the view tree
 * into a two-slot array, puts slot 1 into content, clears the root tag and marks the binding
 * dirty. invalidateAll, hasPendingBindings and executeBindings then share mDirtyFlags under this
 * object's lock. With no variables or expressions, executing bindings only clears the flags.
 */
package com.example.library_mvvm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.example.library_mvvm.R;

public class ActivityReplaceFragmentBindingImpl extends ActivityReplaceFragmentBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The view with id content goes to slot 1, and slot 0 holds the root.
    sViewsWithIds.put(R.id.content, 1);
  }

  public ActivityReplaceFragmentBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // mapBindings walks the tree and fills a two-element array, which the private constructor
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private ActivityReplaceFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (FrameLayout) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view after the layout tag has been cleared.
    setRootTag(root);
    // By this point the field initializer has set every flag bit, and this call narrows the flags
    // to one bit and requests a rebind.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until executeBindings first runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored, and the call reports true for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
