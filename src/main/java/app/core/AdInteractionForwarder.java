/*
 * Forwards the ad SDK's click and show events for one FeedAdWrapper to the AdInteractionListener
 * that the wrapper's getAdState returns, passing the wrapper itself rather than the SDK's
 * TTNativeAd.
 */
package app.core;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public final class AdInteractionForwarder implements TTNativeAd.AdInteractionListener {
   public final FeedAdWrapper ad;

   public AdInteractionForwarder(FeedAdWrapper loadedAd) {
      this.ad = loadedAd;
   }

   @Override
   public final void onAdClicked(View view, TTNativeAd ttFeedAd) {
      FeedAdWrapper current = this.ad;
      // The listener is looked up on each event, so one set or cleared after construction is used,
      // and null drops the event.
      AdInteractionListener viewSet = current.getAdState();
      if (viewSet != null) {
         viewSet.onAdClick(current);
      }

   }

   /**
    * Creative clicks are deliberately not forwarded.
    */
   @Override
   public final void onAdCreativeClick(View view, TTNativeAd ttFeedAd) {
   }

   @Override
   public final void onAdShow(TTNativeAd ttFeedAd) {
      FeedAdWrapper current = this.ad;
      AdInteractionListener viewSet = current.getAdState();
      if (viewSet != null) {
         viewSet.onAdShow(current);
      }

   }
}
