package com.garrilix.mvvm.secure

import app.core.AppConfigLoader
import app.core.IndexedValue2
import app.core.Marker9
import app.core.SdkReadyEvent
import app.core.SnapshotSyncer
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reports that the SDK is not licensed to the bound target. Depending on the
 * target's kind this calls [AppConfigLoader.onFailed] (unless it has already
 * finished) or [SnapshotSyncer.report].
 */
internal class UnavailableNotifier(target: Any) : FunctionReferenceImpl(
    1,
    target,
    Marker9::class.java,
    "onUnavailable",
    "onUnavailable(Lcom/garrilix/mvvm/secure/LicenseGate\$Unavailable;)V",
    0
), Function1<SdkReadyEvent, Any?> {
    override fun invoke(event: SdkReadyEvent) {
        // The bound target must be an IndexedValue2; its index picks the kind of receiver.
        val receiver = boundReceiver as IndexedValue2
        // Index 0 is an AppConfigLoader; any other index is treated as a SnapshotSyncer. Both get
        // -999 and the same message.
        when (receiver.index) {
            0 -> {
                val loader = receiver.value as AppConfigLoader
                // A loader that was already released gets no failure call.
                if (!loader.released) {
                    loader.onFailed(false, -999, "SDK\u672a\u6388\u6743\uff0c\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1")
                }
            }
            else -> (receiver.value as SnapshotSyncer)
                .report(-999, "SDK\u672a\u6388\u6743\uff0c\u65e0\u6cd5\u63d0\u4f9b\u670d\u52a1", false)
        }
    }
}
