package com.garrilix.tool2.base.bean

/**
 * 页面传入的 tab 文字颜色 ("#rrggbb")
 */
data class JsToolTabStyle(
    val selectedColor: String? = null,
    val color: String? = null
)
