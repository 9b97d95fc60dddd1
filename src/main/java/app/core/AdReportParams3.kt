/*
 * Gathers the report fields into a key-sorted map, skipping absent ones, and lets
 * PayUtils.buildRequest turn that map into the request.
 */
package app.core

import android.text.TextUtils
import java.util.TreeMap

//上报
internal class AdReportParams3(
    private val uid: String?,
    private val adPoi: String?,
    private val adType: String?,
    private val adScene: String?,
    private val errCode: String?,
    private val errMsg: String?,
) : ReportParamsProvider {
    @Suppress("UNCHECKED_CAST")
    override fun createRequest(snapshot: Snapshot): AuthInfo? {
        // TreeMap keeps keys in alphabetical order, so the parameter order is the same whatever
        // order they are inserted in.
        val params = TreeMap<String, String>()
        // uid is skipped when null or empty, but the other fields are skipped only when null, so
        // an empty errMsg is still sent.
        if (!TextUtils.isEmpty(uid)) {
            params["uid"] = uid!!
        }
        adPoi?.let { params["ad_poi"] = it }
        adType?.let { params["ad_type"] = it }
        adScene?.let { params["ad_scene"] = it }
        errCode?.let { params["err_code"] = it }
        errMsg?.let { params["err_msg"] = it }
        // The cast only widens the static type parameters, because generics are erased at runtime.
        return PayUtils.buildRequest(params as TreeMap<String?, String?>)
    }
}
