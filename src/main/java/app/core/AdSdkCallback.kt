package app.core

import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlin.jvm.internal.Ref

/**
 * Callback invoked when the ad SDK finishes initialization.
 *
 * Reports success / failure together with the recorded start time to
 * [GromoreInitManager].
 */
class AdSdkCallback(
    val startRef: Ref.LongRef
) : TTAdSdk.Callback {

    override fun fail(code: Int, message: String?) {
        // startRef is read when the SDK calls back, so a start time set after construction is
        // still reported.
        GromoreInitManager.notifyFail(startRef.element, code, message ?: "")
    }

    override fun success() {
        GromoreInitManager.notifySuccess(startRef.element)
    }
}
