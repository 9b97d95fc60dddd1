/*
 * Declares the views and the DeleteHintCallback variable of the tool2_dialog_folder_delete_hint2
 * layout. Static helpers inflate or bind that layout through the default binding component. The
 * subclass supplies setViewModel and the click handling that reads mViewModel.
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

import com.garrilix.tool2.R;

import app.core.DeleteHintCallback;

public abstract class Tool2DialogFolderDeleteHint2Binding extends ViewDataBinding {

    /**
     * Null until setViewModel is called; the subclass's click handling skips every action while it
     * is null.
     */
    public DeleteHintCallback mViewModel;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvDelete;

    public Tool2DialogFolderDeleteHint2Binding(Object _bindingComponent, View _root
        , ImageView ivClose
        , TextView tvCancel
        , TextView tvDelete
    ) {
        // The 0 tells ViewDataBinding that no observable fields of this layout are watched.
        super(_bindingComponent, _root, 0);
        this.ivClose = ivClose;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
    }

    public abstract void setViewModel(@Nullable DeleteHintCallback ViewModel);

    @NonNull
    public static Tool2DialogFolderDeleteHint2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (Tool2DialogFolderDeleteHint2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.tool2_dialog_folder_delete_hint2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2DialogFolderDeleteHint2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to add the returned
        // root view.
        return (Tool2DialogFolderDeleteHint2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.tool2_dialog_folder_delete_hint2, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static Tool2DialogFolderDeleteHint2Binding bind(@NonNull View view) {
        // Builds the binding for a view that was already inflated from
        // tool2_dialog_folder_delete_hint2.
        return (Tool2DialogFolderDeleteHint2Binding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_dialog_folder_delete_hint2);
    }

  @Nullable
  public DeleteHintCallback getViewModel() {
    return mViewModel;
  }
}
