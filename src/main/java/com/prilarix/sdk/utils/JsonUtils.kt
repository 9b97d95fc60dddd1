package com.prilarix.sdk.utils

import com.prilarix.sdk.StringFog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JSON解析工具类
 * 提供安全的JSON解析和字段获取功能
 */
object JsonUtils {

    /**
     * 从JSON字符串中获取指定key的字符串值
     * @param jsonString JSON字符串
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getString(jsonString: String?, key: String, defaultValue: String = ""): String {
        if (jsonString.isNullOrBlank()) return defaultValue
        
        return try {
            JSONObject(jsonString).optString(key, defaultValue)
        } catch (e: JSONException) {
            defaultValue
        }
    }

    /**
     * 从JSON字符串中获取指定key的整数值
     * @param jsonString JSON字符串
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getInt(jsonString: String?, key: String, defaultValue: Int = 0): Int {
        if (jsonString.isNullOrBlank()) return defaultValue
        
        return try {
            JSONObject(jsonString).optInt(key, defaultValue)
        } catch (e: JSONException) {
            defaultValue
        }
    }

    /**
     * 从JSON字符串中获取指定key的布尔值
     * @param jsonString JSON字符串
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getBoolean(jsonString: String?, key: String, defaultValue: Boolean = false): Boolean {
        if (jsonString.isNullOrBlank()) return defaultValue
        
        return try {
            JSONObject(jsonString).optBoolean(key, defaultValue)
        } catch (e: JSONException) {
            defaultValue
        }
    }

    /**
     * 从JSON字符串中获取指定key的长整型值
     * @param jsonString JSON字符串
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getLong(jsonString: String?, key: String, defaultValue: Long = 0L): Long {
        if (jsonString.isNullOrBlank()) return defaultValue
        
        return try {
            JSONObject(jsonString).optLong(key, defaultValue)
        } catch (e: JSONException) {
            defaultValue
        }
    }

    /**
     * 从JSON字符串中获取指定key的双精度浮点值
     * @param jsonString JSON字符串
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getDouble(jsonString: String?, key: String, defaultValue: Double = 0.0): Double {
        if (jsonString.isNullOrBlank()) return defaultValue
        
        return try {
            JSONObject(jsonString).optDouble(key, defaultValue)
        } catch (e: JSONException) {
            defaultValue
        }
    }

    /**
     * 从JSON字符串中获取JSONObject
     * @param jsonString JSON字符串
     * @param key 字段key
     * @return JSONObject或null
     */
    @JvmStatic
    fun getJsonObject(jsonString: String?, key: String): JSONObject? {
        if (jsonString.isNullOrBlank()) return null
        
        return try {
            JSONObject(jsonString).optJSONObject(key)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * 从JSON字符串中获取JSONArray
     * @param jsonString JSON字符串
     * @param key 字段key
     * @return JSONArray或null
     */
    @JvmStatic
    fun getJsonArray(jsonString: String?, key: String): JSONArray? {
        if (jsonString.isNullOrBlank()) return null
        
        return try {
            JSONObject(jsonString).optJSONArray(key)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * 从JSONObject中获取指定key的字符串值
     * @param jsonObject JSONObject
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getString(jsonObject: JSONObject?, key: String, defaultValue: String = ""): String {
        return jsonObject?.optString(key, defaultValue) ?: defaultValue
    }

    /**
     * 从JSONObject中获取指定key的整数值
     * @param jsonObject JSONObject
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getInt(jsonObject: JSONObject?, key: String, defaultValue: Int = 0): Int {
        return jsonObject?.optInt(key, defaultValue) ?: defaultValue
    }

    /**
     * 从JSONObject中获取指定key的布尔值
     * @param jsonObject JSONObject
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getBoolean(jsonObject: JSONObject?, key: String, defaultValue: Boolean = false): Boolean {
        return jsonObject?.optBoolean(key, defaultValue) ?: defaultValue
    }

    /**
     * 从JSONObject中获取指定key的长整型值
     * @param jsonObject JSONObject
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getLong(jsonObject: JSONObject?, key: String, defaultValue: Long = 0L): Long {
        return jsonObject?.optLong(key, defaultValue) ?: defaultValue
    }

    /**
     * 从JSONObject中获取指定key的双精度浮点值
     * @param jsonObject JSONObject
     * @param key 字段key
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getDouble(jsonObject: JSONObject?, key: String, defaultValue: Double = 0.0): Double {
        return jsonObject?.optDouble(key, defaultValue) ?: defaultValue
    }

    /**
     * 从JSONObject中获取JSONObject
     * @param jsonObject JSONObject
     * @param key 字段key
     * @return JSONObject或null
     */
    @JvmStatic
    fun getJsonObject(jsonObject: JSONObject?, key: String): JSONObject? {
        return jsonObject?.optJSONObject(key)
    }

    /**
     * 从JSONObject中获取JSONArray
     * @param jsonObject JSONObject
     * @param key 字段key
     * @return JSONArray或null
     */
    @JvmStatic
    fun getJsonArray(jsonObject: JSONObject?, key: String): JSONArray? {
        return jsonObject?.optJSONArray(key)
    }

    /**
     * 从JSON字符串中获取固定字段的整数值
     * @param jsonString JSON字符串
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getCode(jsonString: String?, defaultValue: Int = -1): Int {
        return getInt(jsonString, StringFog.decrypt(byteArrayOf(), byteArrayOf()), defaultValue)
    }

    /**
     * 从JSON字符串中获取固定字段的字符串值
     * @param jsonString JSON字符串
     * @param defaultValue 默认值
     * @return 字段值或默认值
     */
    @JvmStatic
    @JvmOverloads
    fun getMessage(jsonString: String?, defaultValue: String = ""): String {
        return getString(jsonString, StringFog.decrypt(byteArrayOf(), byteArrayOf()), defaultValue)
    }

    /**
     * 检查JSON字符串是否有效
     * @param jsonString JSON字符串
     * @return true表示有效，false表示无效
     */
    @JvmStatic
    fun isValidJson(jsonString: String?): Boolean {
        if (jsonString.isNullOrBlank()) return false
        
        return try {
            JSONObject(jsonString)
            true
        } catch (e: JSONException) {
            try {
                JSONArray(jsonString)
                true
            } catch (e2: JSONException) {
                false
            }
        }
    }

    /**
     * 安全地解析JSON字符串为JSONObject
     * @param jsonString JSON字符串
     * @return JSONObject或null
     */
    @JvmStatic
    fun parseObject(jsonString: String?): JSONObject? {
        if (jsonString.isNullOrBlank()) return null
        
        return try {
            JSONObject(jsonString)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * 安全地解析JSON字符串为JSONArray
     * @param jsonString JSON字符串
     * @return JSONArray或null
     */
    @JvmStatic
    fun parseArray(jsonString: String?): JSONArray? {
        if (jsonString.isNullOrBlank()) return null
        
        return try {
            JSONArray(jsonString)
        } catch (e: JSONException) {
            null
        }
    }
}
