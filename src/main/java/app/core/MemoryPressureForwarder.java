/*
 * Passes each memory pressure level straight on to the static MemoryPressureListener.ඇ, adding no
 * logic.
 */
package app.core;

import org.chromium.base.MemoryPressureListener;
import org.chromium.base.memory.MemoryPressureCallback;

public final class MemoryPressureForwarder implements MemoryPressureCallback {
   @Override
   public final void onPressure(int pressure) {
      MemoryPressureListener.ඇ(pressure);
   }
}
