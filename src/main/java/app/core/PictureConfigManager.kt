package app.core

import java.util.LinkedList

class PictureConfigManager {
    val configQueue = LinkedList<SelectionOptions>()
    /**
     * When the queue is empty a fresh SelectionOptions is returned.
     */
    val lastConfig: SelectionOptions
        get() = if (configQueue.size > 0) configQueue.last else SelectionOptions()

    companion object {
        private val sharedInstance = PictureConfigManager()

        fun getInstance(): PictureConfigManager = sharedInstance
    }
}
