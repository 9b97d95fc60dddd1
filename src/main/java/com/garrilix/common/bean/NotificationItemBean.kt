/*
 * Groups a list of ActNotify entries under date and hour strings.
 */
package com.garrilix.common.bean

data class NotificationItemBean (
        val act_notify_list: List<ActNotify>? = listOf<ActNotify>(),
        val date: String? = "",
        val hour: String? = "",
)
