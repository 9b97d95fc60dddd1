/*
 * Forwards reward video SDK events to the session's RewardAdCallback and uses the session's atomic
 * flags to drop late events. failReported is set on close and then blocks show, click, completion,
 * skip and reward events. showCalled lets onAdShow proceed only once. Reward arrival stores its
 * validity in isShowing, which onAdClose reads to choose between onSuccess and onSkip.
 */
package app.core;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Objects;

public final class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {

  public final AdSource adSession;

  public RewardAdListener(AdSource adSession) {
    this.adSession = adSession;
  }

  @Override
  public void onAdShow() {
    AdSource adSession = this.adSession;
    if (adSession.failReported.get()) {
      return;
    }

    // compareAndSet lets only the first show proceed, even if the SDK reports it twice.
    if (!adSession.showCalled.compareAndSet(false, true)) {
      return;
    }
    adSession.priority = 3;
    // The pending callback is taken and cleared before notifying, and the finally block calls its
    // onAdClicked even if the listener throws.
    AdCallback4 pendingCallback = adSession.pendingCallback;
    adSession.pendingCallback = null;

    try {
      RewardAdCallback AdListener = adSession.adListener;
      if (AdListener != null) {
        AdListener.onAdShow(adSession);
      }
    } finally {
      if (pendingCallback != null) {
        pendingCallback.onAdClicked();
      }
    }
  }

  @Override
  public void onAdVideoBarClick() {
    String logTag;
    AdSource adSession = this.adSession;
    if (adSession.failReported.get()) {
      return;
    }
    logTag = adSession.logTag;
    // 点击时回调下：onAdClicked
    RewardAdCallback AdListener = adSession.adListener;
    if (AdListener != null) {
      AdListener.onAdClicked(adSession);
    }
  }

  @Override
  public void onAdClose() {
    String logTag;
    AdSource adSession = this.adSession;
    logTag = adSession.logTag;
    // Claims failReported so that close is handled once and later events are ignored; a second
    // close returns here.
    if (!adSession.failReported.compareAndSet(false, true)) {
      return;
    }
    RewardAdCallback AdListener = adSession.adListener;
    if (AdListener != null) {
      // Errors from onAdClose are caught separately, so the success or skip callback below still
      // runs.
      try {
        AdListener.onAdClose(adSession, adSession.isShowing);
      } catch (RuntimeException | LinkageError e) {
        String tag = adSession.logTag;
      }
    }

    try {
      // After onRewardArrived(true, ...), isShowing is true and close ends in onSuccess; after a
      // false reward, close ends in onSkip.
      if (adSession.isShowing) {
        if (AdListener != null) {
          AdListener.onSuccess(adSession);
        }
      } else {
        if (AdListener != null) {
          AdListener.onSkip(adSession);
        }
      }
    } catch (RuntimeException | LinkageError e) {
      String tag = adSession.logTag;
    }
  }

  @Override
  public void onVideoComplete() {
    String logTag;
    AdSource adSession = this.adSession;
    logTag = adSession.logTag;
    if (adSession.failReported.get()) {
      return;
    }
    // 视频广告calback 回调接口：onVideoComplete
    RewardAdCallback AdListener = adSession.adListener;
    if (AdListener != null) {
      AdListener.onVideoComplete(adSession);
    }
  }

  @Override
  public void onVideoError() {
    String logTag;
    AdSource adSession = this.adSession;
    logTag = adSession.logTag;
    // Errors go to failWith without checking failReported.
    adSession.failWith(-1, "onVideoError");
  }

  @Override
  public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    String tag = adSession.logTag;
  }

  @Override
  public void onSkippedVideo() {
    String logTag;
    AdSource adSession = this.adSession;
    logTag = adSession.logTag;
    if (adSession.failReported.get()) {
      return;
    }
    RewardAdCallback AdListener = adSession.adListener;
    if (AdListener != null) {
      AdListener.onVideoSkipped(adSession);
    }
  }

  @Override
  public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    String logTag;
    AdSource adSession = this.adSession;
    if (adSession.failReported.get()) {
      return;
    }

    logTag = adSession.logTag;
    Objects.toString(extraInfo);

    // Stores the validity before notifying, so a close that arrives later picks onSuccess or
    // onSkip from it.
    adSession.isShowing = isRewardValid;
    RewardArrivedInfo rewardArrivedInfo =
        adSession.parseRewardArrivedInfo(isRewardValid, rewardType, extraInfo);

    String tag = adSession.logTag;
    Objects.toString(rewardArrivedInfo);

    RewardAdCallback AdListener = adSession.adListener;
    if (AdListener != null) {
      AdListener.onRewardArrived(adSession, rewardArrivedInfo);
    }
  }
}
