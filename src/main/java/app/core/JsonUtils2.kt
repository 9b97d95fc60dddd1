/*
 * Thin Gson helpers that return null or an empty string in place of failing.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object JsonUtils2 {
    val gson = Gson()

    fun fromJson(str:String,type:Class<*>):Any?{
        try {
            // Only JsonSyntaxException is caught, and it yields null.
            return Gson().fromJson(str,type)
        }catch (e:JsonSyntaxException){
            e.toString()
        }
        return null
    }
    fun toJson2(`object`: Any?): String {
        var gsonString = ""
        if (`object` != null) {
            // HTML escaping is off, so characters such as < and > are written unescaped.
            gsonString = gson.newBuilder().disableHtmlEscaping().create().toJson(`object`)
        }

        return gsonString
    }
}
