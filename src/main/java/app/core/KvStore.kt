/*
 * A singleton around one MMKV instance, offering typed getters and setters and a uid lookup that
 * prefers the user manager over the stored value. The instance is created when KvStore is first
 * used. Most accessors force-unwrap it with !! and throw if it is null, while putInt silently does
 * nothing in that case.
 */
package app.core

import com.tencent.mmkv.MMKV

object KvStore {

    @JvmField
    val mmkv: MMKV? = MMKV.mmkvWithID("MyID", MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")

    @JvmStatic
    fun getBoolean(key:String,defValue:Boolean):Boolean{
        return mmkv!!.decodeBool(key, defValue)
    }

    @JvmStatic
    fun getUid(): String {
        // The uid from UserManager wins when userSession is set and it is non-null;
        // otherwise the stored KEY_UID is used, defaulting to "".
        var str: String? = ""
        if (userSession != null) {
            str = UserManager.getInstance().uid
            if (str != null) {
                return str
            }
        }
        return getString("KEY_UID", "")
    }

    @JvmStatic
    fun putBoolean(key:String,value:Boolean){
        mmkv!!.encode(key, value)
    }
    @JvmStatic
    fun putInt(value:Int,key:String){
        mmkv?.encode(key, value)
    }
    @JvmStatic
    fun getInt(key: String,defValue: Int):Int{
        return mmkv!!.decodeInt(key, defValue)
    }

    @JvmStatic
    fun getString(key: String,defValue:String):String{
        return mmkv!!.decodeString(key, defValue).toString()
    }

    @JvmStatic
    fun put(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun put(key: String, value: String?) = putString(key, value ?: "")

    @JvmStatic
    fun putString(key: String,value:String){
        mmkv!!.encode(key, value)
    }

    /**
     * Marked volatile so that a session set on one thread is visible to getUid on other threads.
     */
    @Volatile
    @JvmField
    var userSession: SecurityCheckCallback? = null


}
