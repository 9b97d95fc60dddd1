/*
 * Creates PangleSplashAdController instances and exposes the controller class's shared minimum
 * ecpm floor for reading and writing.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

internal class MediaRequestFactory(marker: DefaultConstructorMarker?) {

    var ecpm_skip_threshold: Float
        get() = PangleSplashAdController.minEcpmFloor
        set(value) { PangleSplashAdController.minEcpmFloor = value }

    fun create(mediaId: String, defaults: Map<String, Any>? = null): PangleSplashAdController =
        PangleSplashAdController(mediaId, defaults)

}
