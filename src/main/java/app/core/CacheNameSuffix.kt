/*
 * Keeps the base cache name in the main process or when no process name is available. Any other
 * process gets a suffix derived from its process name, so different processes get different names.
 */
package app.core

import android.app.Application
import android.content.Context
import java.security.MessageDigest

object CacheNameSuffix {

    fun withProcessSuffix(context: Context, baseName: String): String {
        val processName = try { Application.getProcessName() } catch (_: Exception) { "" }
        val packageName = context.packageName
        if (processName!!.isBlank() || processName == packageName) return baseName
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(processName.toByteArray(Charsets.UTF_8))
        // The first six SHA-256 bytes become twelve lowercase hex characters, e.g. byte 0x0a gives
        // "0a".
        val suffix = digest.take(6).joinToString("") { "%02x".format(it) }
        return baseName + "_" + suffix
    }
}
