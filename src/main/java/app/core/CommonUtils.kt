package app.core

import java.io.File

object CommonUtils {
    /**
     * A null dir, or one that can't be listed, throws inside the try and adds nothing. Any
     * exception keeps the partial sum.
     */
    @JvmStatic
    fun directorySize(dir: File?): Long {
        var result: Long = 0
        try {
            for (file in dir!!.listFiles()) {
                result += if (file.isDirectory) directorySize(file) else file.length()
            }
        } catch (e: Exception) {
        }
        return result
    }
}
