/*
 * Declares a Binder IInterface with a remote string call that may throw RemoteException and an API
 * version query.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {

  String callRemote(int plaintext, String argument) throws RemoteException;
  public int getApiVersion();

}
