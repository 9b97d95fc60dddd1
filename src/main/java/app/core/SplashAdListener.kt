/*
 * Forwards CSJ splash load and render callbacks to its PangleSplashAdController and ignores every
 * callback once the controller is expired. A failure is reported as a JlAdException, using code -1
 * and a default message when the SDK error is missing. A render success stores the ad, sets
 * priority and time, and notifies the controller's config.
 */
package app.core

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.garrilix.wrapper.ad.exception.JlAdException

class SplashAdListener(
    val controller: PangleSplashAdController,
) : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
        // The ad is handled once rendering succeeds
    }

    override fun onSplashLoadFail(error: CSJAdError?) {
        if (controller.expired) {
            return
        }
        controller.reportFailure(
            JlAdException(error?.code ?: -1, error?.msg ?: "开屏加载失败了"),
            false,
        )
    }

    override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
        if (controller.expired) {
            return
        }
        if (splashAd == null) {
            controller.reportFailure(JlAdException(-1, "开屏渲染对象为空"), false)
            return
        }
        // Only the call that flips this flag from false to true goes on. A repeated render
        // success, or any path that set the flag first, changes nothing.
        if (!controller.loadFailureReported.compareAndSet(false, true)) {
            return
        }
        controller.mainHandler.removeCallbacks(controller.showTimeoutRunnable)
        controller.splashAd = splashAd
        controller.priority = 2
        controller.timestamp = System.currentTimeMillis()
        // The listener is notified last, after the ad, state (priority) and load time are set.
        controller.config?.onAdShown()
    }

    override fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?) {
        if (controller.expired) {
            return
        }
        controller.reportFailure(
            JlAdException(error?.code ?: -1, error?.msg ?: "开屏渲染失败了"),
            false,
        )
    }
}
