/*
 * Concrete binding for the height dialog layout, with no variables or expressions: it only
 * resolves the view tree into fields and then has nothing to rebind. The constructor maps 11
 * slots, with the root at 0 and ten id-bearing views at 1 to 10. It passes six of them to the
 * superclass and clears the root's tag before attaching itself with setRootTag.
 */
package com.garrilix.lib_scan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.garrilix.lib_scan.R;

public class LibmeasureDialogModifyHeightBindingImpl extends LibmeasureDialogModifyHeightBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.shape_bg, 1);
    sViewsWithIds.put(R.id.top_tv, 2);
    sViewsWithIds.put(R.id.top_desc_tv, 3);
    sViewsWithIds.put(R.id.shape_view, 4);
    sViewsWithIds.put(R.id.unit_tv, 5);
    sViewsWithIds.put(R.id.line, 6);
    sViewsWithIds.put(R.id.height_edt, 7);
    sViewsWithIds.put(R.id.ivLeft, 8);
    sViewsWithIds.put(R.id.ivRight, 9);
    sViewsWithIds.put(R.id.ensure_tv, 10);
  }

  public LibmeasureDialogModifyHeightBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // 11 slots: the root plus the ten ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private LibmeasureDialogModifyHeightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[10]
        , (android.widget.EditText) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[4]
        );
    ConstraintLayout shapeBg = (ConstraintLayout) bindings[1];
    TextView topDescTv = (TextView) bindings[3];
    TextView topTv = (TextView) bindings[2];
    TextView unitTv = (TextView) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The single bit only marks that a first binding pass is due; executeBindings just clears
        // it, since no view has an expression.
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
    // Every variable id is reported as accepted, yet nothing is stored, so setting a variable
    // returns true and changes nothing.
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
