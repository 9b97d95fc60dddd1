/*
 * Runnable that, when run, shows a formatted toast built from its stored message and arguments.
 */
package app.core;

public final class DelegatingRunnable implements Runnable {
   public final int kind;
   public final String message;
   public final Object[] args;

   public DelegatingRunnable(int kind, String message, Object[] args) {
      this.kind = kind;
      this.message = message;
      this.args = args;
   }

   @Override
   public final void run() {
      int currentKind = this.kind;
      Object[] currentArgs = this.args;
      String currentMessage = this.message;
      // Kind 0 passes 0 as the first toast argument; every other kind passes 1.
      switch (currentKind) {
         case 0:
            ToastUtil.showToastFormatted(0, currentMessage, currentArgs);
            break;
         default:
            ToastUtil.showToastFormatted(1, currentMessage, currentArgs);
      }

   }
}
