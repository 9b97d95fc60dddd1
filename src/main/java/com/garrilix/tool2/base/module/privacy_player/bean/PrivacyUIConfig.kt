/*
 * Holds an all-optional, default-null tree of UI settings: a title, an Edit pair of States with
 * colors, radius and text, and an Upload image with size, margins, gravity and URL.
 */
package com.garrilix.tool2.base.module.privacy_player.bean

import androidx.annotation.Keep

@Keep
data class PrivacyUIConfig(
    val edit: Edit? = null,
    val title: String? = null,
    val upload: Upload? = null
) {
    data class Edit(
        val state1: State? = null,
        val state2: State? = null
    )

    data class Upload(
        val gravity: Int? = null,
        val imgHeight: Float? = null,
        val imgUrl: String? = null,
        val imgWidth: Float? = null,
        val margins: List<Float>? = null
    )

    data class State(
        val bgColor: String? = null,
        val bgRadius: Float? = null,
        val text: String? = null,
        val textColor: String? = null
    ) {
        override fun toString(): String {
            return "State(bgColor=$bgColor, bgRadius=$bgRadius, text=$text, textColor=$textColor)"
        }
    }
}
