// Stand-in for JetpackMvvm's View visibility helpers (me.hgj.jetpackmvvm.ext.view).
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
