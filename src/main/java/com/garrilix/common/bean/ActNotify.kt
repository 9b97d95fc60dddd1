/*
 * Holds one notice's text, start and end times, title, button text and type, all nullable.
 */
package com.garrilix.common.bean

data class ActNotify(
        var content: String? = "",
        val start_time: Long? = 0,
        val end_time: Long? = 0,
        val title: String? = "",
        val button_text: String? = "",
        val type : Int? = 0,
)
