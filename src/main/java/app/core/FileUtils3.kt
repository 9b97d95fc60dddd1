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

    @JvmStatic
    fun getFileName(file: File): String = file.name

    /** The file's extension without its dot ("" when it has none). */
    @JvmStatic
    fun getFileExtension(file: File): String = file.extension

    /** Copies [src] over [dest], making dest's folder; throws when the copy fails. */
    @JvmStatic
    fun copy(src: File, dest: File) {
        src.copyTo(dest, overwrite = true)
    }

    @JvmStatic
    fun copyFile(src: File, dest: File) = copy(src, dest)
}
