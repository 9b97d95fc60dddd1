/*
 * Reads ROM version details from the device: a Flyme version from Build.DISPLAY and a MIUI version
 * code from a system property read through getprop.
 */
package app.core

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern

object RomDetector2 {
    val brandList = arrayOf("samsung")
    var cachedVersion: Int? = null
    fun getFlymeVersion(): Int {
        val displayId: String = Build.DISPLAY
        var flymeVersion = 0
        if (TextUtils.isEmpty(displayId)) {
            return flymeVersion
        }
        // Removes "Flyme" and the spaces, then keeps the first character. That character is parsed
        // only when it matches the pattern; otherwise the result stays 0.
        if (displayId.contains("Flyme", false)) {
            val substring = displayId.replace(Regex("Flyme"), "").replace(Regex(""), "")
                .replace(Regex(" "), "").substring(0, 1)
            if (Pattern.compile("").matcher(substring).matches()) {
                flymeVersion = Integer.parseInt(substring)
            }
        }
        return flymeVersion
    }

    fun getMiuiVersionCode(): String? {
        var input: BufferedReader? = null
        var process: Process? = null
        try {
            // Starts a getprop process and returns the first line of its output, and an
            // IOException yields null.
            process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code")
            input = BufferedReader(InputStreamReader(process.inputStream), 1024)
            val line: String = input.readLine()
            input.close()
            return line
        } catch (e: IOException) {
            return null
        } finally {
            // Closes the reader and destroys the process on every path, ignoring errors while
            // closing.
            try {
                input?.close()
            } catch (e2: IOException) {
            }
            process?.destroy()
        }
    }
}
