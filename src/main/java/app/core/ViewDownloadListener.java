/*
 * Sends each WebView download to an outside app by opening its URL with a view intent, instead of
 * downloading it inside the app.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class ViewDownloadListener implements DownloadListener {
   public final Context context;

   public ViewDownloadListener(Activity activity) {
      this.context = (Context) activity;
   }

   // Hands the download URL to whichever app can view it.
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      try {
         Uri uri = Uri.parse(url);

         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         // setFlags replaces any other flags, and NEW_TASK opens the viewer in its own task.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         // Any failure is swallowed, so the WebView keeps working. This covers a null URL, which
         // makes Uri.parse throw, and no app able to open the link.
         this.context.startActivity(intent);
      } catch (Throwable ignored) {
      }
   }
}
