/*
 * Static helpers for running work: posting to the main thread, a lazily created single background
 * thread shared by submit and execute, and a sampled write to shared preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtils {
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final Random random = new Random();
   public static volatile ThreadPoolExecutor backgroundExecutor;

   public static void postToMain(Runnable runnable) {
      mainHandler.post(runnable);
   }

   public static synchronized Future submit(Callable callable) {
      if(backgroundExecutor == null) {
         // One core and one maximum thread with an unbounded queue, so tasks run one at a time in
         // submission order; the 30 second keep-alive has no effect because core threads do not
         // time out by default.
         backgroundExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
      }

      return backgroundExecutor.submit(callable);
   }

   public static void saveDebugRecord(String value, Context context) {
      if(context != null) {
         // nextInt(100) < 5 passes for 0 to 4, so about 5 in 100 calls write; any failure is
         // ignored.
         if(random.nextInt(100) < 5) {
            try {
               CharSequence prefsName = "cb_test";
               SharedPreferences prefs = context.getSharedPreferences((String)prefsName, 0);
               SharedPreferences.Editor editor = prefs.edit();
               SharedPreferences.Editor updated = editor.putString("gdt", value);
               updated.apply();
            } catch (Throwable ignored) {
               ;
            }
         }
      }

   }

   /**
    * Synchronized like submit, so both share one lazily created executor.
    */
   public static synchronized void execute(Runnable runnable) {
      if(backgroundExecutor == null) {
         backgroundExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
      }

      backgroundExecutor.execute(runnable);
   }
}
