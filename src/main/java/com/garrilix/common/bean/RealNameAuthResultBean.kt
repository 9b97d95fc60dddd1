/*
 * Holds an is_adult flag, default false, and an optional PreventAddictionTipBean.
 */
package com.garrilix.common.bean

data class RealNameAuthResultBean (
    var is_adult : Boolean? = false,
    var tip : PreventAddictionTipBean? = null
)
