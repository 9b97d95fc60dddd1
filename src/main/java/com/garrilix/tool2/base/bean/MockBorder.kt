package com.garrilix.tool2.base.bean

/**
 * 模拟边框: root width/height in px, each border's position and size in dp
 */
data class MockBorder(
    val width: Number? = null,
    val height: Number? = null,
    val borderList: List<Border>? = null
) {
    data class Border(
        val top: Number? = null,
        val left: Number? = null,
        val width: Number? = null,
        val height: Number? = null
    )
}
