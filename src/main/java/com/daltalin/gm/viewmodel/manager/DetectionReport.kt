/*
 * Fetches a scene report, takes its report_json object, adds an optional ad error code and posts
 * it to the detection-report endpoint; errors other than cancellation are swallowed.
 */
package com.daltalin.gm.viewmodel.manager

import android.app.Activity
import com.prilarix.sdk.core.PrilaRixBridge
import java.util.concurrent.CancellationException
import org.json.JSONObject

internal suspend fun GMSecurityManager.sendDetectionReport(act: Activity, sceneCode: String, uid: String, reportId: String, errorCode: String?) {
    try {
        val reportJson = PrilaRixBridge.getSceneReport(act, sceneCode, uid, reportId)
        // A null, empty or "{}" report sends nothing.
        if (reportJson.isNullOrEmpty() || reportJson == "{}") return

        val fullObj = JSONObject(reportJson)
        // A missing report_json posts an empty object.
        val body = fullObj.optJSONObject("report_json") ?: JSONObject()

        if (!errorCode.isNullOrEmpty()) body.put("adErrorCode", errorCode)

        networkManager.executeHttpsRequest("-1", "Users/detectionReport", "POST", "3", body.toString())
    } catch (e: CancellationException) {
        // 协程取消需继续上抛。
        throw e
    } catch (e: Exception) {
        e.message
    }
}
