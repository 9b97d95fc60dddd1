package app.core;

import com.garrilix.wrapper.ad.constans.GromoreAdType;

/**
 * @ describe:广告显示状态回调
 */

public interface AdListener2 {

    //此广告展示报错
    void onFail(int code, String msg);

    //此广告展示前回调
    void onBeforeAdShow(MediationAdBase baseAd);

    //此广告展示成功
    void onSuccess(MediationAdBase baseAd, GromoreAdType gromoreAdType);

    /**
     * The chaPingType parameters receive the same GromoreAdType value that the other callbacks
     * name gromoreAdType.
     */
    void onAdShow(MediationAdBase baseAd, GromoreAdType chaPingType);

    void onAdClicked(MediationAdBase baseAd, GromoreAdType gromoreAdType);

    void onVideoComplete(MediationAdBase baseAd, GromoreAdType adType);


    /**
     * This is the only callback that takes an AdSource instead of MediationAdBase, and it carries
     * no ad type.
     */
    void onRewardArrived(AdSource ad, RewardArrivedInfo rewardItem);

    void onAdClose(MediationAdBase baseAd, boolean isComplete, GromoreAdType adType);

    void onVideoSkipped(MediationAdBase baseAd, GromoreAdType chaPingType);

    void onCancel(MediationAdBase baseAd, GromoreAdType chaPingType);

}
