/*
 * Stateless singleton handle: dispose does nothing, childCancelled always refuses by returning
 * false, and getParent always returns null.
 */
package app.core;

import app.core.u11eb;
import app.core.u6a0;

public final class NonDisposableHandle implements Disposable2, u6a0 {
   public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

   private NonDisposableHandle() {
   }

   @Override
   public void dispose() {
   }

   @Override
   public boolean childCancelled(Throwable cause) {
      return false;
   }

   @Override
   public u11eb getParent() {
      return null;
   }

   @Override
   public String toString() {
      return "NonDisposableHandle";
   }
}
