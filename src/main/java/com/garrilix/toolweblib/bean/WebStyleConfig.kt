/*
 * Serializable style settings for a web page; the two getters fall back to white background and
 * dark grey title when a color is null.
 */
package com.garrilix.toolweblib.bean

import java.io.Serializable

data class WebStyleConfig(
    val url: String?,
    val title: String? = "",
    val titleColor: String? = "#333333",
    val bgColor: String? = "#ffffff"
) : Serializable {
    fun getBgColorOrDefault(): String =bgColor?:"#ffffff"
    fun getTitleColorOrDefault(): String =titleColor?:"#333333"
}
