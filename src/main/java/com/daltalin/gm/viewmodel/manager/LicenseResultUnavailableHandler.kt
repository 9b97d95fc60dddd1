/*
 * On an SDK-unavailable event, posts DispatchRunnable5 with the config manager and argument 3
 * through MainThreadPoster, but only while the manager is still alive.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.MainThreadPoster
import app.core.DispatchRunnable5
import app.core.SdkReadyEvent
import java.lang.ref.WeakReference

/**
 * checkLicenseResult 中 SDK 不可用时的回调，交给 MainThreadPoster 投递处理。
 */
class LicenseResultUnavailableHandler(
    private val managerRef: WeakReference<GMConfigManager>
) : (SdkReadyEvent) -> Unit {
    override fun invoke(unavailable: SdkReadyEvent) {
        managerRef.get()?.let { MainThreadPoster.post(DispatchRunnable5(it, 3)) }
    }
}
