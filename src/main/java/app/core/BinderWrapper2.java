/*
 * Wraps an IBinder for RemoteService5 and returns that same binder from asBinder, adding nothing
 * else.
 */
package app.core;

import android.os.IBinder;

public final class BinderWrapper2 implements RemoteService5 {
   public final IBinder binder;

   public BinderWrapper2(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }
}
