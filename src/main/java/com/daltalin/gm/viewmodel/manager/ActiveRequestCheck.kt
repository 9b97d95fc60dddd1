/*
 * Reports whether a captured request generation is still the manager's active request.
 */
package com.daltalin.gm.viewmodel.manager

import java.lang.ref.WeakReference

/**
 * executeHttpsRequest 中判断该请求是否仍为当前活动请求。
 */
class ActiveRequestCheck(
    private val managerRef: WeakReference<GMNetworkManager>,
    private val requestGeneration: Long
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Returns false once the manager has been garbage-collected.
        return managerRef.get()?.let { it.isActiveRequest(requestGeneration) } ?: false
    }
}
