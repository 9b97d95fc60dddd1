/*
 * Starts activities from a stored Context. Result-returning launches go to the nearest Activity,
 * found by peeling ContextWrapper layers, and fall back to a plain start when no Activity is
 * reached.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;

public final class ContextStarter implements ActivityLauncher3 {
   public final Context context;

   public ContextStarter(Context context) {
      this.context = context;
   }

   @Override
   public void startActivity(@NonNull Intent intent) {
      this.context.startActivity(intent);
   }

   @Override
   public void startActivityForResult(@NonNull Intent intent, int requestCode) {
      Handler handler = HandlerHolder.handler;
      Context current = this.context;
      Activity activity;

      // Unwrap the context until an Activity is found
      while(true) {
         if (current instanceof Activity) {
            activity = (Activity)current;
            break;
         }

         if (current instanceof ContextWrapper) {
            // A null base context, or a context that is neither an Activity nor a wrapper, ends
            // the search with no Activity.
            current = ((ContextWrapper)current).getBaseContext();
            if (current != null) {
               continue;
            }
         }

         activity = null;
         break;
      }

      if (activity != null) {
         activity.startActivityForResult(intent, requestCode);
      } else {
         // Without an Activity the request code is dropped, so no result will come back for this
         // launch.
         this.startActivity(intent);
      }

   }
}
