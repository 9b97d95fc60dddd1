/*
 * Holds one tab's id, name, visibility flag and two nullable icon strings.
 */
package com.garrilix.tool2.base.bean

/**
 * As a data class, equality and copy cover all five fields.
 */
data class ToolTabBean(
    val id: Int,
    val name: String,
    val visible: Boolean,
    val icon: String?,
    val icon_select: String?
)
