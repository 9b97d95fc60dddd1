/*
 * Callback contract for the Gromore ad flow: load success or failure, the show gate, display,
 * clicks, video completion or skip, cancel, close and reward delivery. Most callbacks receive the
 * ad object and its GromoreAdType.
 */
package app.core;

import com.garrilix.wrapper.ad.constans.GromoreAdType;

public interface GromoreAdListener {
    void onAdClicked(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    void onAdClose(MediationAdBase mediationAdBase, boolean closedFlag, GromoreAdType gromoreAdType);

    void onAdShow(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    /**
     * Called before the ad is shown; returning false stops the show.
     */
    boolean onBeforeAdShow(MediationAdBase mediationAdBase);

    /**
     * The ad is loading.
     */
    void onAdLoading();

    void onCancel(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    /**
     * Failure carries only an int code and a message, not the ad object.
     */
    void onFail(int i, String str);

    void onRewardArrived(AdSource adSource, RewardArrivedInfo rewardArrivedInfo);

    void onSuccess(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    void onVideoComplete(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    void onVideoSkipped(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);
}
