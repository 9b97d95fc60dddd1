/*
 * Declares the typed binding for layout tool2_dialog_resource_import_success2: six view fields set
 * once in the constructor, and an item variable of type ResourceImportCallback whose setter a
 * subclass supplies. The static inflate and bind methods all go through ViewDataBinding with the
 * default binding component, and they return the result typed as this class.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.ResourceImportCallback;

import com.garrilix.tool2.R;
import com.ruffian.library.widget.RTextView;

public abstract class Tool2DialogResourceImportSuccess2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RTextView btnDelete;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RTextView btnKeep;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the current item, or null before one is set; the subclass writes it in setItem and
   * getItem returns it.
   */
  public ResourceImportCallback mItem;

  public Tool2DialogResourceImportSuccess2Binding(Object _bindingComponent, View _root,
      ImageView ivClose, TextView tvContent, RTextView btnDelete,
      TextView tvDesc, RTextView btnKeep, TextView tvTitle) {
    // A local field count of 0 means this binding observes no fields of its own for changes.
    super(_bindingComponent, _root, 0);
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.btnDelete = btnDelete;
    this.tvDesc = tvDesc;
    this.btnKeep = btnKeep;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable ResourceImportCallback item);

  @NonNull
  public static Tool2DialogResourceImportSuccess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through, together with the layout id; the one-argument overload
    // below uses a null root and false.
    return ViewDataBinding.<Tool2DialogResourceImportSuccess2Binding>inflateInternal(inflater, R.layout.tool2_dialog_resource_import_success2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Tool2DialogResourceImportSuccess2Binding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<Tool2DialogResourceImportSuccess2Binding>inflateInternal(inflater, R.layout.tool2_dialog_resource_import_success2, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from this layout; the cast expects the view to belong
   * to it.
   */
  public static Tool2DialogResourceImportSuccess2Binding bind(@NonNull View view) {
    return (Tool2DialogResourceImportSuccess2Binding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_dialog_resource_import_success2);
  }

  @Nullable
  public ResourceImportCallback getItem() {
    return mItem;
  }
}
