/*
 * Touch listener that hands each event to one of two static handlers chosen by kind and returns
 * that handler's result as the consumed flag.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.sigmob.sdk.mraid.h;
import com.sigmob.sdk.splash.i;

public final class SwitchTouchListener implements View.OnTouchListener {
   public final int kind;

   public SwitchTouchListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled = false;
      // Kind 0 picks the first handler; any other kind picks the second.
      switch (this.kind) {
         case 0:
            handled = h.ߦ(view, event);
            break;
         default:
            handled = i.ඇ(view, event);
      }
      return handled;
   }
}
