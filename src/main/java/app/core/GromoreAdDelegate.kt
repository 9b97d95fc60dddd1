/*
 * Forwards ad-source events to a listener held by adConfig. An event is passed on only when its
 * AdSource is both this delegate's currentAd and the candidate of the current bidding winner;
 * onFail skips this check. getListener returns secondaryListener when bidding is true and
 * primaryListener otherwise, so one class serves both flows. Each forward catches RuntimeException
 * and LinkageError thrown by the listener, so those never reach the caller.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.mode4.RRIBiddingAd
import com.garrilix.wrapper.ad.constans.GromoreAdType

class GromoreAdDelegate(
    val bidding: Boolean,              // 是否为bidding流程
    val adConfig: RRIBiddingAd,       // 广告配置
    val currentAd: AdSource,         // 当前加载广告
    val adType: GromoreAdType        // 广告类型
) : RewardAdCallback {

    /**
     * 广告点击事件回调
     * @param ad 触发事件的广告源
     * 仅当ad是当前对应广告时才执行
     */
    override fun onAdClicked(ad: AdSource) {
        if (!isCurrentAd(ad)) return
        try {
            getListener()?.onAdClicked(this.adConfig, this.adType)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    /**
     * 广告关闭事件回调
     * @param ad 触发事件的广告源
     * @param isInterrupt 是否被中断
     */
    override fun onAdClose(ad: AdSource, isInterrupt: Boolean) {
        if (!isCurrentAd(ad)) return
        try {
            getListener()?.onAdClose(this.adConfig, isInterrupt, this.adType)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    /**
     * 广告展示成功回调
     * @param ad 触发事件的广告源
     */
    override fun onAdShow(ad: AdSource) {
        if (!isCurrentAd(ad)) return
        try {
            getListener()?.onAdShow(this.adConfig, this.adType)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
        // Runs after the listener call even if the listener threw, because the catch blocks fall
        // through. It only runs for the current ad.
        this.adConfig.tryShowInterFull(false)
    }

    /**
     * 广告加载失败回调
     * @param errorCode 错误码
     * @param errorMsg 错误描述
     * 直接转发错误信息，不校验广告实例
     */
    override fun onFail(errorCode: Int, errorMsg: String) {
        // A load failure carries no AdSource to compare, so it is forwarded without the
        // isCurrentAd check.
        try {
            getListener()?.onFail(errorCode, errorMsg)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    /**
     * 激励视频奖励发放回调
     * @param ad 触发事件的广告源
     * @param info 奖励信息
     */
    override fun onRewardArrived(ad: AdSource, info: RewardArrivedInfo) {
        if (!isCurrentAd(ad)) return
        try {
            // Unlike the other events, the reward is forwarded with the AdSource itself rather
            // than adConfig and adType.
            getListener()?.onRewardArrived(ad, info)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    /**
     * 广告跳过事件回调
     * @param ad 触发事件的广告源
     */
    override fun onSkip(ad: AdSource) {
        if (!isCurrentAd(ad)) return
        try {
            // A skip is reported to the listener as onCancel.
            getListener()?.onCancel(this.adConfig, this.adType)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    /**
     * 广告加载成功回调
     * @param ad 触发事件的广告源
     */
    override fun onSuccess(ad: AdSource) {
        if (!isCurrentAd(ad)) return
        try {
            getListener()?.onSuccess(this.adConfig, this.adType)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    /**
     * 视频播放完毕回调
     * @param ad 触发事件的广告源
     */
    override fun onVideoComplete(ad: AdSource) {
        if (!isCurrentAd(ad)) return
        try {
            getListener()?.onVideoComplete(this.adConfig, this.adType)
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    override fun onVideoSkipped(ad: AdSource) {
        if (!isCurrentAd(ad)) return
        try {
            getListener()?.onVideoSkipped(
                this.adConfig,
                this.adType,
            )
        } catch (_: RuntimeException) {
        } catch (_: LinkageError) {
        }
    }

    /**
     * 检查是否为当前处理的广告
     * @param ad 待校验的广告源
     * @return true=当前广告，false=非目标广告
     * 通过校验最优候选广告
     */
    fun isCurrentAd(ad: AdSource): Boolean {
        // Both identity checks must pass. A null current winner makes the second comparison null
        // === ad, which is false because ad is non-null, so events are dropped until a winner
        // exists.
        return ad === currentAd && this.adConfig.bindingHolder.currentWinner()?.candidate as MediationAdBase? === ad
    }

    /**
     * 获取回调监听器
     * @return 根据bidding类型返回对应的监听器
     * bidding=false时返回主监听器
     */
    fun getListener(): AdEventListener4? {
        // The listener is read on every event, not cached, so replacing it in adConfig takes
        // effect for later events.
        return if (bidding) this.adConfig.secondaryListener else this.adConfig.primaryListener
    }
}
