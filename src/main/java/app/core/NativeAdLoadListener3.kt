/*
 * Forwards ad results and errors to an optional ResultCallback4. With a null callback, both are
 * dropped.
 */
package app.core

class NativeAdLoadListener3(callback: ResultCallback4?) : ResultCallback5 {
    val listener: ResultCallback4? = callback

    override fun onResult(ads: ArrayList<out Any?>) {
       listener?.onSuccess(ads)
    }

    override fun onError(code: Int, message: String) {
        listener?.onFail(code,message)
    }
}
