/*
 * Declares a binder interface with two callbacks: a bare dispatch notice and a coded Bundle
 * payload.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface RemoteEventListener extends IInterface
{
    void onEventDispatched();
    void onEventDataReceived(int code, Bundle data);
}
