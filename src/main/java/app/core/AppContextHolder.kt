package app.core

import android.app.Application

object AppContextHolder {
    /**
     * This must be assigned before its first read, or the read throws.
     */
    lateinit var context: Application

    @JvmField
    var config: CollectionHolder = CollectionHolder(3)

    /** The JS interface registry ToolSdkEntry.init writes into [config]. */
    val sharedStore: CollectionHolder
        get() = config
}
