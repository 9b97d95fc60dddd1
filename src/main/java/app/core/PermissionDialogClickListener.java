/*
 * Click listener shared by a permission hint dialog's buttons; its kind chooses the dialog's
 * confirm handler or its cancel handler.
 */
package app.core;

import android.view.View;

import com.garrilix.tool2.base.module.web.jsinterface.dialog.PermissionHintDialog;

public final class PermissionDialogClickListener implements View.OnClickListener {
   public final int kind;
   public final PermissionHintDialog dialog;

   public PermissionDialogClickListener(PermissionHintDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int currentKind = this.kind;
      PermissionHintDialog currentDialog = this.dialog;
      // Kind 0 confirms; any other value cancels, so an unexpected kind acts as cancel.
      switch (currentKind) {
         case 0:
            PermissionHintDialog.onConfirmClick(currentDialog, view);
            break;
         default:
            PermissionHintDialog.onCancelClick(currentDialog, view);
      }
   }
}
