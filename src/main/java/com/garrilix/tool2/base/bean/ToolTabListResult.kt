package com.garrilix.tool2.base.bean

/** The server's tab list ("Index/tabList"). */
data class ToolTabListResult(val list: List<ToolTabBean>?)
