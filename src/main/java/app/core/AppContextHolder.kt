package app.core

import android.app.Application

object AppContextHolder {
    /**
     * This must be assigned before its first read, or the read throws.
     */
    lateinit var context: Application

    var store: MapStore = MapStore(3).apply {
        selected = null
        primary = HashMap()
        secondary = HashMap()
    }
}
