package app.core

/** Told of a tab change of FtTabLayout; returning true keeps the old tab. */
interface TabSelectedListener {
    fun onSelectedChange(parent: android.view.View?, index: Int): Boolean
}
