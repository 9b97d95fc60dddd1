/*
 * Wraps an IBinder and hands the same object back from asBinder, with no other behaviour.
 */
package app.core;

import android.os.IBinder;

public final class BinderHandle implements AsusDidInterface {
   public final IBinder binder;

   public BinderHandle(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }
}
