/*
 * Holds notification text fields; type defaults to "3", while every other field defaults to empty.
 */
package com.garrilix.common.bean

data class StartNotificationBean(
        val type: String? = "3",
        val title: String? = "",
        val content: String? = "",
        val button_text: String? = "",
        val time: String? = "",
)
