package app.core

/** Result of a tool API request: the response's result, or a failure code and message. */
abstract class ApiResultCallback<T> {
    abstract fun onSuccess(data: T?)

    abstract fun onFail(code: Int, msg: String?)
}
