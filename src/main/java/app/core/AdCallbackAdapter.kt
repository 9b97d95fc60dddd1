/*
 * Routes reward-ad callbacks to one of two listener wrappers held by the owning AdSlotRouter. Kind
 * 0 selects the owner's interstitialAd field and any other kind selects ecpmValue; the field is
 * cast to AdListenerWrapper2 and the event is dropped when it is null. Most events pass the owner
 * and its current adType instead of the adSource argument, which no method here reads. Failures
 * forward the raw code and message. Skips go straight to the wrapper's listener as a cancel.
 */
package app.core

/**
 * Only 0 is special, so kinds 1, 2 or -5 all deliver to ecpmValue.
 */
class AdCallbackAdapter(
    @JvmField val owner: AdSlotRouter,
    @JvmField val kind: Int
) : RewardAdCallback {

    override fun onFail(errorCode: Int, errorMsg: String) {
        when (kind) {
            // For example, with kind 0 and interstitialAd null, the safe call drops the failure
            // without any error.
            0 -> (owner.interstitialAd as AdListenerWrapper2?)?.dispatchFail(errorCode, errorMsg)
            else -> (owner.ecpmValue as AdListenerWrapper2?)?.dispatchFail(errorCode, errorMsg)
        }
    }

    override fun onSuccess(adSource: AdSource) {
        // adType is read from the owner on every callback rather than captured at construction, so
        // later changes on the owner show up in later events.
        val sourceType = owner.adType
        when (kind) {
            0 -> (owner.interstitialAd as AdListenerWrapper2?)?.dispatchSuccess(owner, sourceType)
            else -> (owner.ecpmValue as AdListenerWrapper2?)?.dispatchSuccess(owner, sourceType)
        }
    }

    override fun onAdShow(adSource: AdSource) {
        val sourceType = owner.adType
        when (kind) {
            0 -> (owner.interstitialAd as AdListenerWrapper2?)?.dispatchAdShow(owner, sourceType)
            else -> (owner.ecpmValue as AdListenerWrapper2?)?.dispatchAdShow(owner, sourceType)
        }
    }

    override fun onAdClicked(adSource: AdSource) {
        val sourceType = owner.adType
        when (kind) {
            0 -> (owner.interstitialAd as AdListenerWrapper2?)?.dispatchAdClicked(owner, sourceType)
            else -> (owner.ecpmValue as AdListenerWrapper2?)?.dispatchAdClicked(owner, sourceType)
        }
    }

    /**
     * The reward passes the info object in place of the source type, so adType is not read here.
     */
    override fun onRewardArrived(adSource: AdSource, info: RewardArrivedInfo) {
        when (kind) {
            0 -> (owner.interstitialAd as AdListenerWrapper2?)?.dispatchRewardArrived(owner, info)
            else -> (owner.ecpmValue as AdListenerWrapper2?)?.dispatchRewardArrived(owner, info)
        }
    }

    override fun onVideoComplete(adSource: AdSource) {
        val sourceType = owner.adType
        when (kind) {
            0 -> (owner.interstitialAd as AdListenerWrapper2?)?.dispatchVideoComplete(owner, sourceType)
            else -> (owner.ecpmValue as AdListenerWrapper2?)?.dispatchVideoComplete(owner, sourceType)
        }
    }

    override fun onVideoSkipped(adSource: AdSource) {
        val sourceType = owner.adType
        when (kind) {
            0 -> (owner.interstitialAd as AdListenerWrapper2?)?.dispatchVideoSkipped(owner, sourceType)
            else -> (owner.ecpmValue as AdListenerWrapper2?)?.dispatchVideoSkipped(owner, sourceType)
        }
    }

    /**
     * The complete flag is forwarded unchanged, ahead of the source type.
     */
    override fun onAdClose(adSource: AdSource, complete: Boolean) {
        val sourceType = owner.adType
        when (kind) {
            0 -> (owner.interstitialAd as AdListenerWrapper2?)?.dispatchAdClose(owner, complete, sourceType)
            else -> (owner.ecpmValue as AdListenerWrapper2?)?.dispatchAdClose(owner, complete, sourceType)
        }
    }

    /**
     * Skip uses no dispatch method; it calls the wrapper's listener onCancel directly, and a null
     * listener drops the event.
     */
    override fun onSkip(adSource: AdSource) {
        val sourceType = owner.adType
        when (kind) {
            0 -> {
                val wrapper = owner.interstitialAd as AdListenerWrapper2?
                if (wrapper != null) {
                    // both wrapper kinds cancel the same way
                    when (wrapper.kind) {
                        0 -> wrapper.listener?.onCancel(owner, sourceType)
                        else -> wrapper.listener?.onCancel(owner, sourceType)
                    }
                }
            }
            else -> {
                val wrapper = owner.ecpmValue as AdListenerWrapper2?
                if (wrapper != null) {
                    // both wrapper kinds cancel the same way
                    when (wrapper.kind) {
                        0 -> wrapper.listener?.onCancel(owner, sourceType)
                        else -> wrapper.listener?.onCancel(owner, sourceType)
                    }
                }
            }
        }
    }
}
