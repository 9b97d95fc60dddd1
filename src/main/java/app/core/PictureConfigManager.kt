package app.core

import java.util.LinkedList

class PictureConfigManager {
    val configQueue = LinkedList<SelectionOptions>()
    /**
     * When the queue is empty a fresh SelectionOptions is returned, so destroy() then clears a
     * throwaway object and the remove call finds nothing.
     */
    val lastConfig: SelectionOptions
        get() = if (configQueue.size > 0) configQueue.last else SelectionOptions()

    /**
     * 销毁配置
     */
    fun destroy() {
        // Only the most recently queued config is torn down; older entries stay queued, while the
        // shared SelectorConfig state is reset regardless.
        val config = lastConfig
        config.onSelected = null
        config.loader.stop()
        config.pending.clear()
        config.resultHolder.value = null
        config.resultHolder.extra = null
        configQueue.remove(config)
        val selectorConfig = SelectorConfig.getInstance()
        if (selectorConfig.selectedItems.isNotEmpty()) {
            selectorConfig.selectedItems.clear()
        }
        if (selectorConfig.excludedItems.isNotEmpty()) {
            selectorConfig.excludedItems.clear()
        }
        if (selectorConfig.albums.isNotEmpty()) {
            selectorConfig.albums.clear()
        }
        selectorConfig.cache.clear()
        selectorConfig.current = ConfigEntry.ofDefault()
        if (selectorConfig.excludedPaths.isNotEmpty()) {
            selectorConfig.excludedPaths = arrayOfNulls(0)
        }
        DebugLog.e(System.currentTimeMillis().toString() + ":" + "销毁")
    }

    companion object {
        private val sharedInstance = PictureConfigManager()

        fun getInstance(): PictureConfigManager = sharedInstance
    }
}
