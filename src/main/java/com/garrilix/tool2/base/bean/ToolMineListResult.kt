package com.garrilix.tool2.base.bean

/**
 * All eight fields are non-null and have no defaults, so every one must be supplied.
 */
data class ToolMineListResult(
    val aboutList: List<MineItem>,
    val aboutList_two: List<MineItem>,
    val app_beian: String,
    val app_log: String,
    val app_name: String,
    val uid: String,
    val user_img: String,
    val user_name: String
) {
    /** One entry of the "about" lists (no field of it is read). */
    class MineItem
}
