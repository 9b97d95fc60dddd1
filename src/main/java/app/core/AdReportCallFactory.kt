/*
 * Turns a sorted parameter map into a Retrofit call on AdReportApi, picking requestAdErrReport
 * when type is 0 and requestAdReport for any other type, both given the same params.
 */
package app.core

import retrofit2.Call
import java.util.TreeMap

class AdReportCallFactory(
    private val apiService: AdReportApi,
    private val type: Int
) : ApiCallFactory {
    @Suppress("UNCHECKED_CAST")
    override fun createCall(rawParams: TreeMap<*, *>): Call<*> {
        val params = rawParams as TreeMap<String, String?>
        return when (type) {
            0 -> {
                val encParams = ""
                apiService.requestAdErrReport(encParams, params)
            }

            else -> {
                val encParams = ""
                apiService.requestAdReport(encParams, params)
            }
        }
    }
}
