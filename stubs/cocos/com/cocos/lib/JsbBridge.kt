// Stand-in for the Cocos engine's JsbBridge (not served): the Java side of the JS <-> native bridge.
// callByScript is where the game's script calls native; sendToScript hands a message to the script
// side, which a game registers with onNative.
package com.cocos.lib

object JsbBridge {
    fun interface ICallback {
        fun onScript(arg0: String, arg1: String)
    }

    private var callback: ICallback? = null
    private var script: ICallback? = null

    @JvmStatic
    fun setCallback(cb: ICallback?) {
        callback = cb
    }

    /** The script side's listener (jsb.bridge.onNative in a game). */
    @JvmStatic
    fun onNative(cb: ICallback?) {
        script = cb
    }

    @JvmStatic
    fun callByScript(arg0: String, arg1: String) {
        callback?.onScript(arg0, arg1)
    }

    @JvmStatic
    fun sendToScript(arg0: String, arg1: String) {
        script?.onScript(arg0, arg1)
    }
}
