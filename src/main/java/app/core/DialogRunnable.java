/*
 * Runnable that either shows or hides the loading dialog owned by a LoadingHolder, depending on
 * the action code given at construction.
 */
package app.core;

public final class DialogRunnable implements Runnable {
   public final int action;
   public final LoadingHolder holder;

   public DialogRunnable(LoadingHolder holder, int action) {
      this.action = action;
      this.holder = holder;
   }

   // Action 0 shows the loading dialog and arms its timeout message; any other action hides it.
   @Override
   public final void run() {
      int action = this.action;
      LoadingHolder holder = this.holder;
      switch(action) {
      case 0:
         // The dialog is created on the first show and reused after that; it is made
         // non-cancellable so the user cannot dismiss it.
         if (holder.dialog == null) {
            holder.dialog = new LoadingDialog(holder, holder.params);
            holder.dialog.setCancelable(false);
         }

         try {
            if (!holder.dialog.isShowing()) {
               holder.dialog.show();
               // Message 1 is queued only when the dialog actually goes from hidden to shown, so
               // repeated show calls do not stack timeouts; the hide path removes it.
               holder.timerHandler.sendEmptyMessageDelayed(1, 10000L);
            }
         } catch (Exception e) {
            DeviceUtils.logStackTrace(e);
         }
         break;
      default:
         if (holder.dialog != null) {
            // Hiding a dialog that was never created or is not showing does nothing.
            if (!holder.dialog.isShowing()) {
               return;
            }

            try {
               holder.timerHandler.removeMessages(1);
               holder.dialog.dismiss();
            } catch (Exception e) {
               DeviceUtils.logStackTrace(e);
            }
         }
      }

   }
}
