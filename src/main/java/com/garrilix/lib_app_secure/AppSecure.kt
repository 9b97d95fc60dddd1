/*
 * Companion-only entry point. report sends the given string map as a POST to the Users/fingerprint
 * path through NetHelp, using a callback that ignores its result. clearOldSoCache empties the
 * secure_so folder under the app cache directory. Both methods catch any Exception and discard it,
 * so callers get no sign of failure, and init and cleanup have empty bodies.
 */
package com.garrilix.lib_app_secure

import android.app.Application
import app.core.FileUtils3
import app.core.MultiCallbackAdapter
import com.garrilix.mvvm.secure.NetHelp
import java.io.File
import java.util.TreeMap

class AppSecure private constructor() {

    companion object {

        fun init(context: Application, baseUrl: String, uid: String, isLogin: Boolean) {
        }

        /** 上报埋点数据 */
        fun report(params: TreeMap<String, String>) {
            for ((key, value) in params) {
                "$key = $value"
            }
            try {
                NetHelp.request("Users/fingerprint", "POST", "3", params, MultiCallbackAdapter({ _: Int -> }, 1))
            } catch (e: Exception) {
                e.message
            }
        }



        fun clearOldSoCache(context: Application) {
            try {
                val soDir = File(context.cacheDir, "secure_so")
                // A missing folder, or a path that is not a directory, is skipped, so there is
                // nothing to clear on a first run.
                if (soDir.exists() && soDir.isDirectory) {
                    val cleared = FileUtils3.clearDirectory(soDir)
                    if (cleared) soDir.absolutePath
                    else  soDir.absolutePath
                }
            } catch (e: Exception) {
                e.message
            }
        }

        fun cleanup() {
        }
    }
}
