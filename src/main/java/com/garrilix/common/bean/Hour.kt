/*
 * Pairs a date string with an id string, both nullable and defaulting to empty.
 */
package com.garrilix.common.bean

data class Hour(
    val date: String?= "",
    val id: String? = "",
)
