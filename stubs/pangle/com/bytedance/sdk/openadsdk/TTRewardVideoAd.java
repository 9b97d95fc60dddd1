// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import java.util.HashMap;
import java.util.Map;

public final class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private final MediationBaseManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        this.manager = new MediationBaseManager(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays at once: show, then (unless the code id asks for none) complete and reward, then close. */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        manager.markShown();
        PangleStandIn.MAIN.post(() -> {
            l.onAdShow();
            if (PangleStandIn.noReward(slot)) {
                l.onSkippedVideo();
            } else {
                l.onVideoComplete();
                Bundle extra = new Bundle();
                extra.putString("reward_extra_key_reward_name", slot.getRewardName());
                extra.putInt("reward_extra_key_reward_amount", slot.getRewardAmount());
                l.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                l.onRewardArrived(true, 0, extra);
            }
            l.onAdClose();
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("media_extra", slot.getMediaExtra());
        return info;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
