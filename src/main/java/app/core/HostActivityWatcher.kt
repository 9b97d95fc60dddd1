/*
 * Watches activity lifecycle events for one host activity. If that host is destroyed while the
 * ad's show state is still 0, it moves the state to 2, detaches itself, cancels the coroutine
 * scope and reports failure to the ad. All other callbacks do nothing.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garrilix.wrapper.ad.bidding.mode4.RRIBiddingAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

class HostActivityWatcher(
    val hostRef: WeakReference<Activity>,
    val adController: RRIBiddingAd,
    val application: Application,
    val job: CoroutineScope,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // 仅当销毁的是我们注册时传入的承载 Activity 才处理
        if (activity !== hostRef.get()) return
        // 抢占终态：仅当状态由 0 原子切换为 2 时收敛为失败并回调 notifyFail
        if (adController.showState.counter.compareAndSet(0, 2)) {
            try {
                application.unregisterActivityLifecycleCallbacks(this)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {}
            job.cancel()
            adController.notifyFail(-10, "模式4广告宿主已销毁")
        }
    }
}
