package app.core

/** Gets the list a background load (BackgroundTask3 kind 1) finished with. */
interface PreloadListener {
    fun onDataList(list: List<*>)
}
