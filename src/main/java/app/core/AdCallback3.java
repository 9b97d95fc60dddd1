package app.core;

/**
 * Lifecycle events for one ad; onFail carries a code and message instead of an ad source.
 */
public interface AdCallback3 {
   public void onAdShow(AFD adSource);

   public void onSuccess(AFD adSource);

   public void onAdClose(AFD adSource, boolean rewarded);

   public void onBeforeAdShow();

   public void onRewardArrived(AFD adSource, RewardArrivedInfo rewardInfo);

   public void onAdClicked(AFD adSource);

   public void onFail(int errorCode, String errorMessage);

   public void onVideoComplete(AFD adSource);

   public void onVideoSkipped(AFD adSource);

   public void onSkip(AFD adSource);
}
