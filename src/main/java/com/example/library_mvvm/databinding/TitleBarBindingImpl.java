/*
 * Builds the concrete binding for title_bar, where the single bound view is the root TitleBar. The
 * view-based constructor maps one slot, reuses it as titleBar, clears its tag and marks the
 * binding dirty. The dirty-flag methods share mDirtyFlags under this object's lock, and executing
 * bindings only clears it.
 */
package com.example.library_mvvm.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hjq.bar.TitleBar;

public class TitleBarBindingImpl extends TitleBarBinding {

  public TitleBarBindingImpl(Object bindingComponent, View root,
      TitleBar boundView0) {
    super(bindingComponent, root
        , boundView0
        );
  }

  public TitleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
    // With one slot and no id table, mapBindings returns just the root at index 0.
    this(bindingComponent, root,
        (TitleBar) mapBindings(bindingComponent, root, 1, null, null)[0]);
    // Set after the chained constructor so every bit starts dirty. invalidateAll then narrows the
    // flags to the single bit in use.
    mDirtyFlags = -1L;
    // Clears the layout tag now that the binding owns the view, and setRootTag then stores the
    // binding on it.
    titleBar.setTag(null);
    setRootTag(root);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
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
  public long mDirtyFlags;
}
