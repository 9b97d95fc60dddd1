/*
 * Immutable set of one app's attribution settings, built by the coordinator and by initGDT.
 */
package com.garrilix.lib_app_convert

import android.app.Application

internal data class AttributionConfig(
    val application: Application,
    val appId: String,
    val channelId: String,
    val isDebug: Boolean,
    val gdtActionSetId: String,
    val gdtSecret: String,
    val gdtAnidEnabled: Boolean
)
