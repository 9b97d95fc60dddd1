package com.garrilix.wrapper.ad.reward

import app.core.ActiveRewardTask
import app.core.AdSource
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

private class CacheLoadTask(private val sourceTask: ActiveRewardTask) {
    @Volatile
    var scheduledTask: Runnable? = null
    private val state = AtomicReference(JlRewardAdMgr.CacheLoadState.ACTIVE)
    private val ownerRef = AtomicReference<WeakReference<AdSource>?>()

    fun detachOwner() {
        ownerRef.get()?.get()?.config = null
    }

    fun expire(): Boolean {
        while (true) {
            when (state.get()) {
                JlRewardAdMgr.CacheLoadState.ACTIVE -> {
                    if (state.compareAndSet(
                            JlRewardAdMgr.CacheLoadState.ACTIVE,
                            JlRewardAdMgr.CacheLoadState.EXPIRED
                        )
                    ) {
                        return true
                    }
                }

                else -> return false
            }
        }
    }
}
