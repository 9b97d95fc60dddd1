/*
 * Exposes string reads and writes on an MMKV instance obtained from the mmkv delegate; getString
 * returns an empty string for a missing key or a null decode.
 */
package app.core

import com.prilarix.sdk.StringFog
import com.prilarix.sdk.utils.mmkv
import com.tencent.mmkv.MMKV

object KeyValueStore {
    init {
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    // 延迟初始化：第一次访问时才创建，并且只创建一次。
    val storage: MMKV by mmkv

    //直接读取 key 对应的字符串值，找不到返回 ""。
    @JvmStatic
    fun getString(key: String) = storage.decodeString(key, "") ?: ""
     //直接保存 key → value。
    @JvmStatic
    fun putString(key: String, value: String) {
        storage.encode(key, value)
    }
}
