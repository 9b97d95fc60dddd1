/*
 * Minimal binder-backed interface implementation that hands back the IBinder it was constructed
 * with.
 */
package app.core;

import android.os.IBinder;

public final class BinderProxy2 implements CreatorIdsInterface {
   public final IBinder binder;

   public BinderProxy2(IBinder remote) {
      this.binder = remote;
   }

   @Override
   public final IBinder asBinder() {
      // Returns the remote binder exactly as passed in, which may be null if null was given.
      return this.binder;
   }
}
