/*
 * Groups static helpers for screen and system-bar sizes, unit and duration conversion, view
 * traversal, drawables, signing-certificate hashes, file reading and forwarding ad calls to an
 * AdSdkInterface. Each is @JvmStatic, so Java callers reach it as a plain static method. The one
 * piece of shared state the shown methods use is lastOffset, which computeKeyboardHeight both
 * reads and writes, so its result depends on earlier calls. getAppSignatures relies on
 * addSignatureHashes to digest each certificate into one ordered set.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.pm.Signature
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import com.prilarix.sdk.StringFog
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

object AndroidUtils {
    var reflectMethod: java.lang.reflect.Method? = null
    /**
     * Resting bottom inset from the last call to computeKeyboardHeight that measured no more than
     * the navigation bar; it is shared by every window passed in.
     */
    var lastOffset: Int = 0
    var cachedText: String = ""

    var initialized: Boolean = false
    var keyboardOffset: Int = 0

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources: Resources = Resources.getSystem()
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    @JvmStatic
    fun getNavigationBarHeight(): Int {
        val resources: Resources = Resources.getSystem()
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system has no such dimension, so devices without this
        // resource report a height of 0.
        return if (resourceId != 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        // Returns -1 when the window service is unavailable, so callers must treat negative widths
        // as unknown.
        val windowManager: WindowManager = context.getSystemService("window") as WindowManager? ?: return -1
        val point: Point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point.x
    }

    @JvmStatic
    fun isPointInRect(x: Float, y: Float, rect: Rect): Boolean = x >= rect.left.toFloat() && x <= rect.right.toFloat() && y >= rect.top.toFloat() && y <= rect.bottom.toFloat()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = ((dp * context.resources.displayMetrics.density) + 0.5f).toInt()

    @JvmStatic
    fun isLandscape(context: Context): Boolean = context.resources.configuration.orientation == 2

    @JvmStatic
    fun collectEditTexts(outputList: ArrayList<EditText?>, container: ViewGroup) {
        // A visible EditText is added and not searched further; any other ViewGroup is searched
        // recursively even if it is hidden, so visible fields inside hidden containers are still
        // collected.
        for (index: Int in 0..<container.childCount) {
            val childView: View = container.getChildAt(index)
            if (childView is EditText && childView.visibility == 0) {
                outputList.add(childView)
            } else if (childView is ViewGroup) {
                collectEditTexts(outputList, childView)
            }
        }
    }

    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) {
        // Only the upper bound is checked, and toIndex equal to size passes, as an exclusive end.
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    @JvmStatic
    fun createRoundedBackground(color: Int): GradientDrawable = GradientDrawable().apply { shape = 0; setColor(color); cornerRadius = 15.0f }

    @JvmStatic
    fun getAppSignatures(context: android.content.Context): Array<String> {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES)
            // This relies on GET_SIGNING_CERTIFICATES; any exception, including a missing package,
            // yields an empty array.
            val signingInfo = packageInfo.signingInfo
            if (signingInfo == null) return emptyArray()
            // The linked set keeps insertion order and drops duplicates, so a certificate that is
            // both a current signer and in the history appears once.
            val hashes = linkedSetOf<String>()
            addSignatureHashes(hashes, signingInfo.apkContentsSigners)
            // The signing history is read only for a single signer.
            if (!signingInfo.hasMultipleSigners()) addSignatureHashes(hashes, signingInfo.signingCertificateHistory)
            return hashes.toTypedArray()
        } catch (e: Exception) {
            return emptyArray()
        }
    }

    /** Adds the hex digest of each non-null signature to [hashes]; failed digests are skipped. */
    @JvmStatic
    fun addSignatureHashes(hashes: LinkedHashSet<String>, signatures: Array<Signature?>?) {
        if (signatures == null) {
            return
        }
        for (signature in signatures) {
            if (signature != null) {
                val bytes = signature.toByteArray()
                var hash = ""
                try {
                    val digest = MessageDigest.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf())).digest(bytes)
                    val sb = StringBuilder(64)
                    for (b in digest) {
                        val format = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        // Masking with 0xff turns the signed byte into 0..255, so -1 is formatted
                        // as 255.
                        sb.append(String.format(format, b.toInt() and 0xff))
                    }
                    hash = sb.toString()
                } catch (e: Exception) {
                }
                // A failed digest leaves hash empty, and that certificate is skipped.
                if (hash.isNotEmpty()) {
                    hashes.add(hash)
                }
            }
        }
    }

    @JvmStatic
    fun parseQueryValue(value: String): String? {
        // Trailing empty parts are dropped, as with Java's String.split
        val parts: List<String> = value.split("=").dropLastWhile { it.isEmpty() }
        // Only the text after the first '=' and before any second one is used, with quotes
        // removed: "a=\"b\"" gives b, "a=b=c" gives b, and "a=" or "a" gives null.
        var result: String? = null
        if (parts.size > 1) {
            result = parts[1]
            if (result.contains("\"")) {
                result = result.replace("\"", "")
            }
        }
        return result
    }

    @JvmStatic
    fun convertLongDuration(value: Long, from: DurationUnit, to: DurationUnit): Long = to.toTimeUnit().convert(value, from.toTimeUnit())

    @JvmStatic
    fun convertDoubleDuration(value: Double, from: DurationUnit, to: DurationUnit): Double {
        // The ratio is how many target units fit in one source unit; it truncates to 0 when the
        // target is larger. For example, 1.5 hours to minutes gives a ratio of 60, so 90.0.
        val ratio = to.toTimeUnit().convert(1L, from.toTimeUnit())
        if (ratio > 0L) {
            return value * ratio
        }
        // When the target is larger, the value is divided by the inverse ratio instead; 500
        // milliseconds to seconds gives 500 / 1000 = 0.5.
        return value / from.toTimeUnit().convert(1L, to.toTimeUnit())
    }

    @JvmStatic
    fun getNotificationSettingsIntent(context: android.app.Activity): android.content.Intent {
        val primaryIntent = android.content.Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        primaryIntent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        // Falls back to the app settings intent from buildAppSettingsIntent when nothing resolves
        // the notification settings action.
        return if (primaryIntent.resolveActivity(context.packageManager) != null) primaryIntent else buildAppSettingsIntent(context, null)
    }

    @JvmStatic
    fun checkZoomLevels(minZoom: Float, mediumZoom: Float, maxZoom: Float) {
        // Strict ordering is required, so equal values also throw IllegalArgumentException.
        require(minZoom < mediumZoom) { "Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value" }
        require(mediumZoom < maxZoom) { "Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value" }
    }

    @JvmStatic
    fun readFileText(directory: String, filename: String): String? {
        val sb = StringBuilder()
        var reader: java.io.BufferedReader? = null
        try {
            val file = java.io.File(directory, filename)
            // null means only that the file is missing; an IOException while reading returns the
            // text read so far.
            if (!file.exists()) return null
            reader = java.io.BufferedReader(java.io.InputStreamReader(java.io.FileInputStream(file), "UTF-8"))
            while (true) {
                val line = reader.readLine() ?: break
                // Lines are joined with no separator, so line breaks are lost.
                sb.append(line)
            }
        } catch (_: java.io.IOException) {
        } finally {
            try { reader?.close() } catch (_: Throwable) {}
        }
        return sb.toString()
    }

    @JvmStatic
    fun showRewardInterstitialAd(adManager: AdSdkInterface, activity: Activity, placementId: String, adUnitId: String, controller: AdListener4?) {
        adManager.showRewardInterstitialAd(activity, placementId, adUnitId, null, controller, null)
    }

    @JvmStatic
    fun showRewardAd(adManager: AdSdkInterface, activity: Activity, placementId: String, extras: HashMap<String, Any?>?, controller: AdListener4?) {
        adManager.showRewardAd(activity, placementId, extras, controller, null)
    }

    /**
     * Returns the keyboard height of the window. A measured inset no larger than the navigation bar
     * is stored in [lastOffset] as the resting offset and reported as 0; larger insets are reported
     * minus that offset.
     */
    @JvmStatic
    fun computeKeyboardHeight(w: android.view.Window): Int {
        val rootView = w.decorView
        val rect = android.graphics.Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        // Example: with a decor bottom of 2400, a visible bottom of 2274 and a 126px navigation
        // bar, 126 is stored and 0 is returned; if the visible bottom later drops to 1400, 1000 -
        // 126 = 874 is returned.
        val result = kotlin.math.abs(rootView.bottom - rect.bottom)
        if (result <= getNavigationBarHeight()) {
            lastOffset = result
            return 0
        }
        return result - lastOffset
    }

    @JvmStatic
    fun closeWithSuppressed(autoCloseable: java.io.Closeable?, originalException: Throwable?) {
        if (autoCloseable != null) {
            if (originalException == null) {
                autoCloseable.close()
            } else {
                try {
                    autoCloseable.close()
                } catch (closeException: Throwable) {
                    originalException.addSuppressed(closeException)
                }
            }
        }
    }

    @JvmStatic
    fun createDividerDrawable(resources: android.content.res.Resources, width: Int, color: Int): android.graphics.drawable.BitmapDrawable {
        // 20px tall: a 4px colored line on top of a transparent area
        val bitmap = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_4444)
        val canvas = android.graphics.Canvas(bitmap)
        val paint = android.graphics.Paint()
        paint.color = color
        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), 4f, paint)
        paint.color = android.graphics.Color.TRANSPARENT
        canvas.drawRect(0f, 4f, bitmap.width.toFloat(), 20f, paint)
        val drawable = android.graphics.drawable.BitmapDrawable(resources, bitmap)
        drawable.setGravity(android.view.Gravity.BOTTOM)
        return drawable
    }
}
