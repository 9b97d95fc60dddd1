/*
 * Holds mutable title, desc and content strings, each defaulting to empty.
 */
package com.garrilix.common.bean

data class PreventAddictionTipBean(
    var title: String? = "",
    var desc: String? = "",
    var content: String? = ""
)
