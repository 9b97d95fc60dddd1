package app.core;

import android.os.Bundle;

/**
 * The callback an OAID service answers through: a status with the result bundle, or a disconnect.
 */
public abstract class IdentifierListenerStub {
    public abstract void onResult(int status, Bundle result);

    public abstract void onDisconnected();
}
