// Stand-in for JetpackMvvm's Context helpers (me.hgj.jetpackmvvm.ext.util).
package me.hgj.jetpackmvvm.ext.util

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager

fun Context.getLayoutInflater(): LayoutInflater? =
    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

fun Context.getWindowManager(): WindowManager? =
    getSystemService(Context.WINDOW_SERVICE) as WindowManager?
