/*
 * Delivers a string to a FingerprintSDK.OaidCallback, with mode choosing how. Mode 0 hands a copy
 * set to mode 1 to FingerprintSDK.runSafely. Mode 1 and any unknown mode call onSuccess, and mode
 * 2 calls onError with the value.
 */
package app.core;

import android.os.Handler;

import com.garrilix.fingerprint.FingerprintSDK;

public final class OaidCallbackRunnable implements Runnable {
   public final int mode;
   public final FingerprintSDK.OaidCallback callback;
   public final String value;

   public OaidCallbackRunnable(FingerprintSDK.OaidCallback callback, String value, int mode) {
      this.mode = mode;
      this.callback = callback;
      this.value = value;
   }

   @Override
   public final void run() {
      int currentMode = this.mode;
      String currentValue = this.value;
      FingerprintSDK.OaidCallback currentCallback = this.callback;
      switch (currentMode) {
         case 0:
            // A mode-0 instance never calls the callback itself. Whether onSuccess is reached
            // depends on what runSafely does with the mode-1 copy.
            FingerprintSDK.runSafely(new OaidCallbackRunnable(currentCallback, currentValue, 1));
            return;
         case 1: {
            Handler handler = FingerprintSDK.mainHandler;
            currentCallback.onSuccess(currentValue);
            return;
         }
         case 2:
            currentCallback.onError(currentValue);
            return;
         default:
            currentCallback.onSuccess(currentValue);
      }
   }
}
