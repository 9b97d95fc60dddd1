/*
 * Reads both load results through the Ref holders when report runs, turns each failed one into a
 * detail object tagged with its placement id, and sends them with a summary and ad-type name to
 * onError with code -1.
 */
package com.garrilix.wrapper.ad.bidding.rr

import app.core.RewardResult
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

// Reports the failed loads of both reward slots to the listener as one JSON message.
internal class ShowFailureReporter(
    private val owner: RRBiddingAd,
    private val loadTask1: Ref.ObjectRef<RewardResult?>,
    private val loadTask2: Ref.ObjectRef<RewardResult?>
) {
    fun report() {
        val errors = JSONObject()
        val detailList = JSONArray()
        // A null result counts as not failed and is skipped; only isSuccess == false adds an
        // entry.
        if (loadTask1.element?.isSuccess == false) {
            val task1Json = JSONObject()
            task1Json.put(KEY_PLACEMENT_ID, owner.primaryAdId)
            task1Json.put(KEY_AD_TYPE, REWARD_TYPE)
            // Putting a null code or message removes the key, so entries with no error object
            // carry only placementId and adType.
            task1Json.put(KEY_ERROR_CODE, loadTask1.element?.error?.code)
            task1Json.put(KEY_ERROR_MESSAGE, loadTask1.element?.error?.msg)
            detailList.put(task1Json)
        }
        if (loadTask2.element?.isSuccess == false) {
            val task2Json = JSONObject()
            task2Json.put(KEY_PLACEMENT_ID, owner.secondaryAdId)
            task2Json.put(KEY_AD_TYPE, REWARD_TYPE)
            task2Json.put(KEY_ERROR_CODE, loadTask2.element?.error?.code)
            task2Json.put(KEY_ERROR_MESSAGE, loadTask2.element?.error?.msg)
            detailList.put(task2Json)
        }
        // The summary is sent even when the detail array is empty, such as when both results are
        // null.
        errors.put(KEY_MESSAGE, ERROR_SHOW_TIP)
        errors.put(KEY_DETAIL, detailList)
        // The key adTyp differs from the per-entry adType key.
        errors.put(KEY_AD_TYPE_NAME, AD_TYPE)
        owner.listener?.onError(-1, errors.toString())
    }

    private companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_DETAIL = "detail"
        private const val KEY_AD_TYPE = "adType"
        private const val KEY_AD_TYPE_NAME = "adTyp"
        private const val KEY_PLACEMENT_ID = "placementId"
        private const val KEY_ERROR_CODE = "errorCode"
        private const val KEY_ERROR_MESSAGE = "errorMessage"
        private const val ERROR_SHOW_TIP = "双激励视频竞价加载失败"
        private const val AD_TYPE = "双激励视频竞价"
        private const val REWARD_TYPE = "reward"
    }
}
