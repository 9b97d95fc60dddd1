/*
 * Holds one non-null auth_str that is mutable and defaults to empty.
 */
package com.garrilix.common.bean

data class ZfbAuthBean(
    var auth_str : String = ""
)
