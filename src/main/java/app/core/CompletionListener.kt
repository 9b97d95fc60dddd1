package app.core

/** The end of a page step the web page asked for: success, or failure with code and message. */
interface CompletionListener {
    fun onFail(code: String, msg: String)

    fun onSuccess()
}
