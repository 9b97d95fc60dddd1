/*
 * Builds a RewardWrapper from a RewardResult through its constructor, private to this file.
 */
package com.garrilix.wrapper.ad.bidding.ri


import app.core.RewardResult
import app.core.RewardWrapper

private fun wrapReward结果(result: RewardResult): RewardWrapper = RewardWrapper(result)
