// Stand-in for the Cocos engine's JsbBridge (not served): the Java side of the JS <-> native bridge.
// callByScript is where the game's script reaches native code: it hands the call to the callback set;
// sendToScript is native code reaching the script, which here is whoever set scriptCallback (no engine runs).
package com.cocos.lib

object JsbBridge {
    fun interface ICallback {
        fun onScript(arg0: String, arg1: String)
    }

    private var callback: ICallback? = null

    @JvmStatic
    fun setCallback(cb: ICallback?) {
        callback = cb
    }

    /** The game script's side of the bridge (the engine's JS runtime is not here). */
    @JvmStatic
    var scriptCallback: ICallback? = null

    @JvmStatic
    fun sendToScript(arg0: String, arg1: String) {
        scriptCallback?.onScript(arg0, arg1)
    }

    @JvmStatic
    fun callByScript(arg0: String, arg1: String) {
        callback?.onScript(arg0, arg1)
    }
}
