package app.core

/** Hands a native feed load's result ([NativeFeedAdLoader]) on to a list callback. */
class NativeAdLoadCallback(private val callback: ResultCallback4?) : ResultCallback5 {
    override fun onError(resultCode: Int, errMsg: String) {
        callback?.onFail(resultCode, errMsg)
    }

    override fun onResult(arrayList: java.util.ArrayList<*>) {
        callback?.onSuccess(arrayList)
    }
}
