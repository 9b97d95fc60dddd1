// Stand-in for Luban (top.zibin.luban, image compression), not served by any registry: the
// checker the tree's own compressor (top.zibin.luban.Luban) asks for the output suffix and whether
// a file needs compressing at all.
package top.zibin.luban

import app.core.ConfigMarker
import app.core.ImageSource
import java.io.File

enum class Checker {
    SINGLE;

    /** The source's extension with its dot (".png"), or "" when it has none. */
    fun extSuffix(marker: ConfigMarker?): String {
        val name = (marker as? ImageSource)?.file?.name ?: return ""
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(dot).lowercase() else ""
    }

    /** A file needs compressing when it is larger than [leastCompressSize] KB. */
    fun needCompress(leastCompressSize: Int, path: String?): Boolean {
        if (leastCompressSize <= 0) return true
        val file = File(path ?: return false)
        return file.exists() && file.length() > leastCompressSize.toLong() shl 10
    }
}
