package app.core;

import com.garrilix.wrapper.ad.constans.GromoreAdType;

/**
 * 聚合广告的回调
 */
public interface GromoreAdListener {

    /**
     * 广告加载失败，具体错误内容见 code 和 stringBuffer
     */
    void onFail(int code, String stringBuffer);

    /**
     * 广告显示前回调，开发者需要根据业务情况返回是否继续显示
     *
     * @param baseAd 广告
     * @return 是否继续展示
     */
    boolean onBeforeAdShow(MediationAdBase baseAd);

    /**
     * 广告加载中
     */
    void onAdLoading();

    //广告加载成功
    void onSuccess(MediationAdBase baseAd, GromoreAdType type);

    //广告展示成功
    void onAdShow(MediationAdBase baseAd, GromoreAdType type);

    //广告被点击
    void onAdClicked(MediationAdBase baseAd, GromoreAdType type);

    //广告关闭(isByUser标记是否通过用户交互关闭)
    void onAdClose(MediationAdBase baseAd, boolean isByUser, GromoreAdType type);

    //广告加载取消方法
    void onCancel(MediationAdBase baseAd, GromoreAdType type);

    //视频广告播放完成
    void onVideoComplete(MediationAdBase baseAd, GromoreAdType type);

    //视频广告跳过播放
    void onVideoSkipped(MediationAdBase baseAd, GromoreAdType type);

    //激励广告获得奖励回调
    void onRewardArrived(RewardAd rewardAd, RewardArrivedInfo rewardArrivedInfo);
}
