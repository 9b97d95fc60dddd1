/*
 * Keeps the caller's mutable list by reference, so later edits show through.
 */
package com.garrilix.lib_scan.common.bean

data class ScanOption(val subTypes: MutableList<ScanItemMenu>){
}
