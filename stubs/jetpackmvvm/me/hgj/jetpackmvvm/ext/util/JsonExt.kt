// Stand-in for JetpackMvvm's toJson ext (me.hgj.jetpackmvvm.ext.util): Gson serialisation.
package me.hgj.jetpackmvvm.ext.util

import com.google.gson.Gson

fun Any?.toJson(): String = Gson().toJson(this)
