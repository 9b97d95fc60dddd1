/*
 * Builds a RewardLoadSuccess from a RewardResult through its constructor, private to this file.
 */
package com.garrilix.wrapper.ad.bidding.ri


import app.core.RewardResult
import app.core.RewardLoadSuccess

private fun wrapReward加载成功(result: RewardResult): RewardLoadSuccess = RewardLoadSuccess(result)
