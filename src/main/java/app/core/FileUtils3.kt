package app.core

import java.io.File

object FileUtils3 {

    /** Deletes everything inside [dir] and keeps [dir] itself; true when nothing is left in it. */
    @JvmStatic
    fun clearDirectory(dir: File): Boolean {
        val children = dir.listFiles() ?: return false
        var cleared = true
        for (child in children) {
            if (!child.deleteRecursively()) cleared = false
        }
        return cleared
    }
}
