/*
 * A one-shot layout listener that binds the holder's native ad to its media view. Binding waits
 * until the view is visible. After that visible layout the listener unregisters itself, so the
 * binding is not repeated on later layouts.
 */
package app.core;

import android.view.ViewTreeObserver;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final NativeAdHolder host;

   public VideoLayoutListener(NativeAdHolder holder) {
      this.host = holder;
   }

   public final void onGlobalLayout() {
      // 0 is View.VISIBLE. While the view is hidden, nothing happens and the listener stays
      // registered for the next layout.
      if (this.host.mediaView.getVisibility() == 0) {
         NativeUnifiedADData nativeAd = this.host.nativeAd;
         if (nativeAd != null) {
            MediaView mediaView = this.host.mediaView;
            VideoOption configuredOption = this.host.videoOption;
            VideoOption videoOption = configuredOption;
            // With no configured option, a default VideoOption built from an empty builder is
            // used.
            if (configuredOption == null) {
               videoOption = (new VideoOption.Builder()).build();
            }

            nativeAd.bindMediaView(mediaView, videoOption, this.host.mediaListener);
         }

         // The listener is removed even when there was no ad to bind, so a visible view with no ad
         // is not checked again.
         if (this.host.mediaView.getViewTreeObserver() != null) {
            ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) this;
            this.host.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
         }
      }
   }
}
