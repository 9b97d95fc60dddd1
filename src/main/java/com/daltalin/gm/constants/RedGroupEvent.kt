package com.daltalin.gm.constants

/** Red-group events reported to the game server (`event_id`): a notification tapped or shown. */
enum class RedGroupEvent(val eventId: String) {
    NotificationRedPacket("notification_red_packet"),
    NotificationOthers("notification_others"),
    NotificationRedPacketShow("notification_red_packet_show"),
    NotificationOthersShow("notification_others_show"),
}
