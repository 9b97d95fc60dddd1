package com.garrilix.tool2.base.bean

/**
 * 页面传入的 tab 数据
 */
data class JsToolTabBean(
    val index: Int = 0,
    val text: String? = null,
    val visible: Boolean = true,
    val iconPath: String? = null,
    val selectedIconPath: String? = null
)
