/*
 * Turns a JSON object string into a HashMap of its non-null integer values. It returns null for
 * empty input or when any step of parsing fails.
 */
package app.core

import android.text.TextUtils
import com.google.gson.Gson
import org.json.JSONObject

/**
 * JSON 解析工具类
 * 用于解析JSON格式的映射表，提取键值对。
 */
object JsonIntMapParser {

    @JvmField
    val gson = Gson()
    @JvmField
    var cache = emptyMap<String, Int>()

    /**
     * Parses a JSON object into a map of its int values.
     *
     * @return HashMap<String, Int>?
     */
    @JvmStatic
    fun parseIntMap(json: String?): HashMap<String, Int>? {
        // The !! throws NullPointerException on null input before the try block, so only an empty
        // string gets the null return.
        if (json!!.isEmpty()) return null

        return try {
            val result = HashMap<String, Int>()
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key =
                    keys.next()
                if (!TextUtils.isEmpty(key) && !jsonObject.isNull(key)) {
                    // getInt accepts numbers and numeric strings. Any other value throws, which
                    // drops the whole map and returns null.
                    result[key] = jsonObject.getInt(key)
                }
            }
            result
        } catch (e: Throwable) {
            null
        }
    }
}
