/*
 * Small helpers: pulling a file extension from a URL, hex-encoding bytes, keeping a persisted
 * random cache directory name, and deleting subdirectories not on an exclude list.
 */
package app.core

import android.text.TextUtils
import java.io.File

object FileUtils2 {

    fun getFileExtension(url: String): String? {
        // Matches a dot and alphanumerics followed by ?, # or the end, e.g. "a/b.MP4?x=1" gives
        // "mp4" and "a.tar.gz" gives "gz"; returns null when nothing matches.
        val pattern = "\\.([a-zA-Z0-9]+)(?:\\?|#|\$)".toRegex()
        val matchResult = pattern.find(url)
        return matchResult?.groupValues?.get(1)?.lowercase()
    }

    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (byte in bytes) {
            // The formatter treats a negative Byte as unsigned, so -1 becomes "ff".
            sb.append(String.format("%02x", byte))
        }
        return sb.toString()
    }

    fun getGameCacheDir(): String {
        // An empty stored value counts as missing, so a new 3-character code is generated and
        // saved once, then returned on every later call.
        var code = KvStore.getString("game_cache_dir", "")
        if (!TextUtils.isEmpty(code)) {
            return code
        }
        code = RandomText.getRandom(3)
        KvStore.putString("game_cache_dir", code)
        return code
    }

    fun deleteSubdirectories(targetDir: String, excludeDirs: Set<String>) {
        val com = File(targetDir)

        if (!com.exists() || !com.isDirectory) {
            return
        }

        excludeDirs.toString()

        val subDirs = com.listFiles()
        if (subDirs == null) {
            return
        }

        for (subDir in subDirs) {
            // Only immediate subdirectories are removed; plain files stay, and an exception on one
            // directory is caught so the loop goes on.
            if (subDir.isDirectory && !excludeDirs.contains(subDir.name)) {
                try {
                    subDir.deleteRecursively()
                    subDir.absolutePath
                } catch (e: Exception) {
                    subDir.name
                }
            }
        }
    }

}
