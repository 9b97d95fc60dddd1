package app.core

/** Holds the splash page's callback for the show; a failure is handed to it as onFail. */
class SplashFailForwarder(@JvmField val listener: AdCallback?) {
    fun notifyFail(code: Int, message: String) {
        listener?.onFail(code, message)
    }
}
