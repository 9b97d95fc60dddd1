/*
 * Holds one conversion event's request id, name, value, parameters, event array and ids. It also
 * holds optional track info, which is mirrored under the key u_t into a lazily built JSONObject
 * and HashMap.
 */
package app.core

import com.bytedance.ads.convert.flat.d.c
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

/**
 * 转化数据模型
 */
class ConvertDataModel {
    var requestId: String = ""
    var eventName: String = ""
    var eventValue: String = ""
    var eventParams: String = ""
    var events: JSONArray = JSONArray()
    var ids : IntArray = intArrayOf()
    /**
     * Setting this forces both lazy holders to initialize; a null value removes u_t from the JSON
     * but stores an empty JSONObject in the map.
     */
    var trackInfo: ReportRecord? = null
        set(trackInfo) {
            // json
            jsonHolder.value.put("u_t", trackInfo?.toJson())
            // map
            mapHolder.value["u_t"] = if (trackInfo != null) trackInfo.toJson() else JSONObject()
            field = trackInfo
        }
    // 懒加载
    private val jsonHolder: Lazy<JSONObject> = lazy(c.b(this))
    private val mapHolder: Lazy<HashMap<String, Any?>> = lazy(c.a(this))

    constructor()

    /**
     * Copies field by field: events and ids end up as shared references, and assigning trackInfo
     * runs its setter so the copy's holders are filled too.
     */
    constructor(zDataModel: ConvertDataModel) : this() {
        requestId = zDataModel.requestId
        eventName = zDataModel.eventName
        eventValue = zDataModel.eventValue
        eventParams = zDataModel.eventParams
        events = zDataModel.events
        ids = zDataModel.ids
        trackInfo = zDataModel.trackInfo
    }
}
