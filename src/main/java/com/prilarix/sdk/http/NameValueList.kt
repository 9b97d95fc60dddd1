/*
 * An ordered, mutable list of name/value pairs used to build request parameters. Lookup by name is
 * a linear scan that returns the first match, so add keeps duplicates while setValue, put,
 * getValue and remove act only on the first entry with that name. The list can be rendered as an
 * &-joined query string, as /name/value path segments, or as a sorted map. The JSON and
 * delimited-string readers append entries and silently ignore parse or encoding failures.
 */
package com.prilarix.sdk.http

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.TreeMap

import org.json.JSONException
import org.json.JSONObject

class NameValueList : ArrayList<NameValue>() {

    fun putRunEvent(vararg keys: String) {}

    fun add(key: String, value: String?) {
        add(NameValue(key, value))
    }

    fun add(key: String, value: Int) {
        add(key, value.toString())
    }

    fun setValue(key: String, value: String?) {
        val nv = findNV(key)
        if (nv == null) {
            add(key, value)
        } else {
            nv.value = value
        }
    }

    fun setValue(key: String, value: Long) {
        setValue(key, value.toString())
    }

    /**
     * Removes only the first entry with this name; an absent name is a no-op.
     */
    fun remove(key: String) {
        val nv = findNV(key)
        if (nv != null) {
            super.remove(nv)
        }
    }

    /**
     * Same replace-or-append behavior as setValue; when a name is duplicated, only the first match
     * changes.
     */
    fun put(key: String, value: String?) {
        val nv = findNV(key)
        if (nv != null) {
            nv.value = value
        } else {
            add(key, value)
        }
    }

    fun getValue(name: String): String? {
        return findNV(name)?.value
    }

    /**
     * Identical to toString: name=value pairs joined by &.
     */
    fun toUrlGetParams(): String {
        return toString()
    }

    private fun findNV(key: String): NameValue? {
        for (nv in this) {
            if (nv.name == key) {
                return nv
            }
        }
        return null
    }

    /**
     * Path-style form: [a=1, b=2] gives /a/1/b/2, and an empty list gives an empty string.
     */
    fun toGetBodyK(): String {
        if (size == 0) {
            return ""
        }

        val sb = StringBuilder()
        for (nv in this) {
            sb.append("/").append(nv.name).append("/").append(nv.value)
        }
        return sb.toString()
    }

    /**
     * Entries whose value getString rejects are skipped one at a time, so the remaining keys are
     * still added.
     */
    fun addByJson(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            try {
                add(key, json.getString(key))
            } catch (e: JSONException) {
                // 忽略异常
            }
        }
    }

    /**
     * A null value is stored as null without encoding.
     */
    fun addUrlEncode(key: String, value: String?) {
        try {
            add(NameValue(key, value?.let { URLEncoder.encode(it, "utf-8") }))
        } catch (e: UnsupportedEncodingException) {
            // 忽略异常
        }
    }

    fun addEncrypt(key: String, value: String?) {
        try {
            add(key, null as String?)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * Malformed JSON adds nothing to the list.
     */
    fun addByJsonStr(str: String) {
        try {
            val jsonObj = JSONObject(str)
            addByJson(jsonObj)
        } catch (e: JSONException) {
            // 忽略异常
        }
    }

    /**
     * Entries are sorted by name, null values are left out, and for a repeated name the last entry
     * wins.
     */
    fun toMap(): TreeMap<String, String> {
        val updateParam = TreeMap<String, String>()
        for (nv in this) {
            val value = nv.value ?: continue
            updateParam[nv.name] = value
        }
        return updateParam
    }

    /**
     * a is a regular expression, and b is a plain separator split at its first occurrence;
     * trailing empty pieces are dropped. Example with a="&" and b="=": "x=1&y&" adds x=1 and y
     * with a null value.
     */
    fun fromStr(s: String, a: String, b: String) {
        val strArray = s.split(Regex(a))
        val limitedList = if (strArray.isEmpty()) {
            emptyList()
        } else {
            val indexOfLast = strArray.indexOfLast { it.isNotEmpty() }
            if (indexOfLast >= 0) strArray.subList(0, indexOfLast + 1) else emptyList()
        }

        for (item in limitedList) {
            val index = item.indexOf(b)
            if (index < 0) {
                add(item, null)
            } else {
                val name = item.substring(0, index)
                val value = item.substring(index + 1)
                add(name, value)
            }
        }
    }

    /**
     * Encodes values in place, so calling this twice encodes them twice; for example, a % sign
     * becomes %25 and then %2525.
     */
    fun encodeAllValues() {
        try {
            for (nv in this) {
                val value = nv.value
                if (value != null && nv.name != null) {
                    nv.value = URLEncoder.encode(value, "utf-8")
                }
            }
        } catch (e: UnsupportedEncodingException) {
            // 忽略异常
        }
    }

    override fun toString(): String {
        val size = size
        if (size == 0) {
            return ""
        }

        val sb = StringBuilder()
        for (nv in this) {
            sb.append(nv.name).append("=").append(nv.value).append("&")
        }
        // Drops the trailing &; null values print as the text null.
        sb.setLength(sb.length - 1)
        return sb.toString()
    }

    companion object {
        private const val TAG = "PK-NameValueList"
        private const val serialVersionUID = -6631846409206270206L
    }
}
