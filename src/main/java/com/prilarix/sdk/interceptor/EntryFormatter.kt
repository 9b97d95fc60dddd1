package com.prilarix.sdk.interceptor

/** 把 Map.Entry 映成 "k->v" 格式字符串 */
internal object EntryFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence = "${entry.key}->${entry.value}"
}
