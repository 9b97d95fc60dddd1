/*
 * Holds one menu entry as an integer type plus a name, compared by value.
 */
package com.garrilix.lib_scan.common.bean

data class ScanItemMenu(val type:Int,val name:String)
