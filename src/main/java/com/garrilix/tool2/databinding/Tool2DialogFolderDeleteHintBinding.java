/*
 * Declares the cancel and delete views and the DeleteHintDialogHolder variable of the
 * tool2_dialog_folder_delete_hint layout. Static helpers inflate or bind it through the default
 * binding component. Click handling and setViewModel live in the subclass.
 */
package com.garrilix.tool2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool2.R;

import app.core.DeleteHintDialogHolder;

public abstract class Tool2DialogFolderDeleteHintBinding extends ViewDataBinding {

    /**
     * Null until setViewModel runs; the subclass ignores taps while it is null.
     */
    public DeleteHintDialogHolder mViewModel;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvDelete;

    public Tool2DialogFolderDeleteHintBinding(Object _bindingComponent, View _root
        , TextView tvCancel
        , TextView tvDelete
    ) {
        // The 0 means this layout watches no observable fields.
        super(_bindingComponent, _root, 0);
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
    }

    public abstract void setViewModel(@Nullable DeleteHintDialogHolder ViewModel);

    @NonNull
    public static Tool2DialogFolderDeleteHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout parameters and receives the root only when attachToRoot is
        // true.
        return (Tool2DialogFolderDeleteHintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool2_dialog_folder_delete_hint, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Tool2DialogFolderDeleteHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the caller adds the returned root view itself.
        return (Tool2DialogFolderDeleteHintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool2_dialog_folder_delete_hint, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static Tool2DialogFolderDeleteHintBinding bind(@NonNull View view) {
        // Expects a view that was inflated from tool2_dialog_folder_delete_hint.
        return (Tool2DialogFolderDeleteHintBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool2_dialog_folder_delete_hint);
    }

  @Nullable
  public DeleteHintDialogHolder getViewModel() {
    return mViewModel;
  }
}
