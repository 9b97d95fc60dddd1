/*
 * Callbacks for one ad's life cycle: load success or failure, before-show, show, click, close,
 * cancel, video completion or skip, and reward arrival.
 */
package app.core;

import com.garrilix.wrapper.ad.constans.GromoreAdType;

public interface AdEventListener {
    void onAdClicked(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    void onAdClose(MediationAdBase mediationAdBase, boolean z, GromoreAdType gromoreAdType);

    void onAdShow(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    void onBeforeAdShow(MediationAdBase mediationAdBase);

    void onCancel(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    /**
     * Unlike the other callbacks, onFail carries only an int and a string, with no
     * MediationAdBase.
     */
    void onFail(int i, String str);

    void onRewardArrived(MediationAdBase mediationAdBase, RewardArrivedInfo rewardArrivedInfo);

    void onSuccess(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    void onVideoComplete(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);

    void onVideoSkipped(MediationAdBase mediationAdBase, GromoreAdType gromoreAdType);
}
