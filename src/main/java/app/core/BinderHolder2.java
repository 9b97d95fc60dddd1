/*
 * Exposes a settable IBinder through asBinder, which returns null until binder is assigned.
 */
package app.core;

import android.os.IBinder;

public final class BinderHolder2 implements RemoteCallbackInterface {
  public IBinder binder;

  @Override
  public final IBinder asBinder() {
    return binder;
  }
}
