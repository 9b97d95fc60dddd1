/*
 * A Runnable that runs one fixed command on the holder's unified native ad, chosen by an action
 * code. The code is set at construction. The ad itself is read from the holder only when run
 * executes, so a holder whose ad has already been cleared turns the run into a no-op instead of an
 * error.
 */
package app.core;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class NativeAdAction implements Runnable {
   public final int action;
   public final NativeAdHolder ad;

   public NativeAdAction(NativeAdHolder holder, int action) {
      this.action = action;
      this.ad = holder;
   }

   public final void run() {
      // Codes 0 to 5 are resume, pause video, destroy, pause download, resume download and win
      // notice. Any other code, including negatives, sends negative feedback.
      switch (this.action) {
         case 0:
            NativeUnifiedADData resumeTarget = this.ad.nativeAd;
            if (resumeTarget != null) {
               resumeTarget.resume();
            }
            break;
         case 1:
            NativeUnifiedADData pauseTarget = this.ad.nativeAd;
            if (pauseTarget != null) {
               pauseTarget.pauseVideo();
            }
            break;
         case 2:
            NativeUnifiedADData destroyTarget = this.ad.nativeAd;
            if (destroyTarget != null) {
               destroyTarget.destroy();
            }
            break;
         case 3:
            NativeUnifiedADData pauseDownloadTarget = this.ad.nativeAd;
            if (pauseDownloadTarget != null) {
               pauseDownloadTarget.pauseAppDownload();
            }
            break;
         case 4:
            NativeUnifiedADData resumeDownloadTarget = this.ad.nativeAd;
            if (resumeDownloadTarget != null) {
               resumeDownloadTarget.resumeAppDownload();
            }
            break;
         case 5:
            NativeUnifiedADData winTarget = this.ad.nativeAd;
            if (winTarget != null) {
               // The holder's CPM is cast to int, which truncates it, so 12.9 is sent as 12.
               winTarget.sendWinNotification((int) this.ad.getCpm());
            }
            break;
         default:
            NativeUnifiedADData feedbackTarget = this.ad.nativeAd;
            if (feedbackTarget != null) {
               feedbackTarget.negativeFeedback();
            }
      }
   }
}
