/*
 * Runs a batch DNS hijack check over the manager's dnsBlockList, converts each result into a JSON
 * item and posts them all under "results" to the dnsHijackReport endpoint. Exceptions other than
 * coroutine cancellation are swallowed, so a check that throws sends no report.
 */
package com.daltalin.gm.viewmodel.manager

import com.prilarix.sdk.response.JlNet
import java.util.concurrent.CancellationException
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun GMSecurityManager.checkDnsTamperingReport() {
    try {
        val hijackResults = JlNet.checkDnsHijackBatch(GMSecurityManager.dnsBlockList)
        val results = JSONArray()
        // A null batch still posts an empty results array.
        if (hijackResults != null) {
            for (result in hijackResults) {
                val item = JSONObject()
                // Missing fields get defaults: empty domain and status, LOW risk, and "无" for
                // detail.
                item.put("domain", result.domain ?: "")
                item.put("hijackStatus", result.hijackStatus?.name ?: "")
                item.put("riskLevel", result.riskLevel ?: "LOW")
                item.put("publicDnsIps", JSONArray(result.publicDnsIps))
                item.put("systemDnsIps", JSONArray(result.systemDnsIps))
                item.put("commonIps", JSONArray(result.commonIps))
                item.put("suspiciousIps", JSONArray(result.suspiciousIps))
                item.put("detail", result.detail ?: "无")
                results.put(item)
            }
        }
        val body = JSONObject()
        body.put("results", results)
        networkManager.executeHttpsRequest("-1", "Users/dnsHijackReport", "POST", "3", body.toString())
    } catch (e: CancellationException) {
        // 协程取消需继续上抛。
        throw e
    } catch (e: Exception) {
        e.message
    }
}
