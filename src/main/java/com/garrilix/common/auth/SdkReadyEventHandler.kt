/*
 * Function object of type (SdkReadyEvent) -> Unit whose invocation has no effect.
 */
package com.garrilix.common.auth

import app.core.SdkReadyEvent

/** SDK 初始化事件回调，不做处理。 */
internal object SdkReadyEventHandler : (SdkReadyEvent) -> Unit {
    override fun invoke(event: SdkReadyEvent) = Unit
}
