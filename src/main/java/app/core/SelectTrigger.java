/*
 * When run, calls trySelect on the stored continuation with the stored select object and the
 * ub89ue81 singleton, and ignores the returned result.
 */
package app.core;

import app.core.u116d;
import app.core.ub89ue81;

public final class SelectTrigger implements Runnable {
   final u116d continuation;
   final kotlinx.coroutines.selects.ud87 select;

   public SelectTrigger(u116d continuation, kotlinx.coroutines.selects.ud87 select) {
      this.continuation = continuation;
      this.select = select;
   }

   @Override
   public final void run() {
      this.continuation.trySelect(this.select, ub89ue81.INSTANCE);
   }
}
