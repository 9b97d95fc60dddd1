/*
 * Callback contract for the lifecycle of one ad. Every event except onBeforeAdShow and onFail
 * names the AdSource it concerns, and onFail carries only an error code and a message.
 */
package app.core;

public interface AdCallback3 {
   public void onAdShow(AdSource adSource);

   public void onSuccess(AdSource adSource);

   public void onAdClose(AdSource adSource, boolean rewarded);

   public void onBeforeAdShow();

   public void onRewardArrived(AdSource adSource, RewardArrivedInfo rewardInfo);

   public void onAdClicked(AdSource adSource);

   public void onFail(int errorCode, String errorMessage);

   public void onVideoComplete(AdSource adSource);

   public void onVideoSkipped(AdSource adSource);

   public void onSkip(AdSource adSource);
}
