/*
 * Carries a PreventAddictionTipBean plus two mutable integer counters, use_time and
 * reportSuccessTime.
 */
package com.garrilix.common.bean

data class PreventAddictionBean(
    var tip: PreventAddictionTipBean? = null,
    var use_time: Int? = 0,
    var reportSuccessTime : Int? = 0
)
