package app.core

import android.view.LayoutInflater

/** Lets a screen set its inflater's view factory again (LayoutInflater allows it only once). */
object LayoutInflaterHelper {
    @JvmStatic
    fun checkLayoutInflater(inflater: LayoutInflater) {
        try {
            val field = LayoutInflater::class.java.getDeclaredField("mFactorySet")
            field.isAccessible = true
            field.setBoolean(inflater, false)
        } catch (e: Exception) {
        }
    }
}
