/*
 * A stateless-but-for-one-field object of static helpers grouped around device and UI plumbing.
 * Vendor ROM checks (isEmui, isEmui3, isFlyme4, isMiui6) all read system properties through
 * getSystemProperty, which turns every failure into an empty string, so each check answers false
 * rather than throwing. TextView helpers work as a set: setDrawableBounds sizes a drawable before
 * setCompoundDrawableByGravity attaches it, and getCompoundDrawableByGravity reads it back by the
 * same gravity mapping. The only shared mutable state is wakeLock, owned by the synchronized
 * acquireWakeLock.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.garrilix.wrapper.ad.cache.AdCachePolicyKind
import com.garrilix.wrapper.ad.cache.AdCacheTaskRelation
import com.fenriza.step.lib.TodayStepData
import com.fenriza.step.lib.TodayStepService
import com.meituan.android.walle.SignatureNotFoundException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.Arrays
import java.util.HashMap

object ErrorReporter {

    /**
     * Process-wide lock handle; acquireWakeLock replaces it on each call, so at most one lock
     * created here is alive at a time.
     */
    @JvmField
    var wakeLock: PowerManager.WakeLock? = null

    // 长度码的基准值与对应的额外位数表
    @JvmField
    val BLOCK_LENGTH_OFFSET = intArrayOf(
        1, 5, 9, 13, 17, 25, 33, 41, 49, 65, 81, 97, 113, 145, 177, 209, 241, 305, 369,
        497, 753, 1265, 2289, 4337, 8433, 16625
    )

    @JvmField
    val BLOCK_LENGTH_N_BITS = intArrayOf(
        2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 7, 8, 9, 10, 11, 12, 13, 24
    )

    /**
     * Same pairing rule with 24 entries, e.g. 6 with 1 extra bit covers 6..7 and the next offset
     * is 8; 2114 + 2^12 = 6210.
     */
    @JvmField
    val INSERT_LENGTH_OFFSET = intArrayOf(
        0, 1, 2, 3, 4, 5, 6, 8, 10, 14, 18, 26, 34, 50, 66, 98, 130, 194, 322, 578, 1090,
        2114, 6210, 22594
    )

    @JvmField
    val INSERT_LENGTH_N_BITS = intArrayOf(
        0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7, 8, 9, 10, 12, 14, 24
    )

    /**
     * Same pairing rule with 24 entries, starting at 2; the first eight codes carry no extra bits,
     * so they step by one from 2 to 9.
     */
    @JvmField
    val COPY_LENGTH_OFFSET = intArrayOf(
        2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14, 18, 22, 30, 38, 54, 70, 102, 134, 198, 326,
        582, 1094, 2118
    )

    @JvmField
    val COPY_LENGTH_N_BITS = intArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7, 8, 9, 10, 24
    )

    /**
     * Nine entries each, every value being 0, 8 or 16, read at the same index as COPY_RANGE_LUT.
     */
    @JvmField
    val INSERT_RANGE_LUT = intArrayOf(0, 0, 8, 8, 0, 16, 8, 16, 16)

    @JvmField
    val COPY_RANGE_LUT = intArrayOf(0, 8, 0, 8, 16, 0, 16, 8, 16)

    // 是否处于 EMUI 系统
    @JvmStatic
    fun isEmui(): Boolean =
            !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))

    fun setLightStatusBar(activity: Activity) {
        // Each vendor step is tried independently and its reflection failures are swallowed, so on
        // other devices only the final system step has any effect.
        val windowClass = activity.window.javaClass
        // 第一种方式：小米
        try {
            val layoutParams =
                    Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val extra_flag_field =
                    layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag =
                    extra_flag_field.getInt(layoutParams)// getInt接收的是这个类layoutParams，而不是实例
            val extraFlagField = windowClass.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            extraFlagField.invoke(activity.window, 0, darkModeFlag)
        } catch (e: Exception) {
        }
        // 第二种方式：魅族，清除状态栏深色图标标志
        try {
            val lp = activity.window.attributes
            val darkFlag =
                    WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags =
                    WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            // Clears only the dark-icon bit and keeps the other vendor flags; the attributes must
            // be reassigned for the window to apply the change.
            value = value and bit.inv()
            meizuFlags.setInt(lp, value)
            activity.window.attributes = lp
        } catch (e: Exception) {
        }
        // 第三种情况：系统方式
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // This assignment replaces the whole visibility mask instead of OR-ing into it, so any
        // other UI flags set earlier on the decor view are dropped.
        window.decorView.systemUiVisibility = flag
        window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    @Synchronized
    fun acquireWakeLock(context: Context) {
        // Any existing lock is released and discarded first, so a repeated call restarts the
        // timeout instead of stacking holds; after this block the null check below is always true.
        if (wakeLock != null) {
            if (wakeLock!!.isHeld) {
                wakeLock!!.release()
            }
            wakeLock = null
        }
        if (wakeLock == null) {
            val mgr = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TodayStepService::class.java.getName())
            // Non-reference-counted means a single release frees it, and the 10-minute timeout
            // releases it even if no caller ever does.
            wakeLock!!.setReferenceCounted(false)
            wakeLock!!.acquire(10 * 60 * 1000L /*10 minutes*/)
        }//CPU保持
    }


    // 对 drawable 设置染色
    fun tintDrawable(drawable: Drawable?, tintColor: Int) {
        // A null drawable or a color of 0 leaves the drawable untouched, so a fully transparent
        // tint cannot be applied through this method.
        if (drawable == null) {
            return
        }
        if (tintColor == 0) {
            return
        }
        // mutate() is needed so the filter does not spread to other drawables sharing the same
        // constant state from the same resource.
        drawable.mutate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(tintColor, BlendMode.SRC_IN)
        } else {
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
    }

    // 是否为 flyme4 及以上
    fun isFlyme4(): Boolean {
        // Reads only one digit at a fixed index: "Flyme 6.1" yields index 6, '6'; "Flyme OS 4.5"
        // yields index 9, '4'. A non-digit there gives false through the NumberFormatException
        // catch.
        val buildDisplay = getSystemProperty("ro.build.display.id").lowercase()
        val flymeVerName = if (buildDisplay.contains("flyme")) getSystemProperty("ro.build.display.id") else ""
        if (flymeVerName.isEmpty()) {
            return false
        }
        return try {
            val startIndex = if (flymeVerName.lowercase().contains("os")) 9 else 6
            val endIndex = if (flymeVerName.lowercase().contains("os")) 10 else 7
            val buildVer = flymeVerName.substring(startIndex, endIndex).toInt()
            buildVer >= 4
        } catch (e: NumberFormatException) {
            false
        }
    }

    // 从 APK 签名块中读取渠道信息
    fun readApkChannel(file: File): String? {
        // Returns null whenever the file cannot be read, has no signature block, or lacks the
        // block with id 1903654775; the channel and then the file are closed in all cases.
        var randomAccessFile: RandomAccessFile? = null
        var fileChannel: FileChannel? = null
        var result: Map<Int, ByteBuffer?>? = null
        try {
            randomAccessFile = RandomAccessFile(file, "r")
            fileChannel = randomAccessFile.channel
            val content = JsonSerializer3.readFooter(fileChannel)
            result = JsonSerializer3.parseBlocks(content.data)
        } catch (ignore: IOException) { // ignore
        } catch (ignore: SignatureNotFoundException) {
        } finally {
            try {
                fileChannel?.close()
            } catch (ignore: IOException) { // ignore
            }
            try {
                randomAccessFile?.close()
            } catch (ignore: IOException) { // ignore
            }
        }
        // Copies only the bytes between the buffer's position and limit, adjusted by its array
        // offset, so bytes outside that window in the backing array are not decoded.
        val bytes: ByteArray? = result?.get(1903654775)?.let { buffer ->
            Arrays.copyOfRange(
                buffer.array(), buffer.arrayOffset() + buffer.position(),
                buffer.arrayOffset() + buffer.limit()
            )
        }
        return bytes?.let { String(it, Charset.forName("UTF-8")) }
    }
    @JvmStatic
    fun <T : Comparable<T?>?> compareNullable(a: T, b: T): Int {
        // The identity check also covers two nulls, returning 0. Otherwise a null sorts before any
        // non-null value.
        if (a === b) return 0
        if (a == null) return -1
        return if (b == null) 1 else a.compareTo(b)
    }

    // 是否为 miui6 及以上
    fun isMiui6(): Boolean {
        // Drops the first character and parses the rest: "V12" gives 12 and true, "V5" gives
        // false, and a non-numeric remainder falls through to false.
        val verName = if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name")))
            getSystemProperty("ro.miui.ui.version.name") else ""
        if (verName.isNotEmpty()) {
            try {
                val verCode = verName.substring(1).toInt()
                if (verCode >= 6) {
                    return true
                }
            } catch (e: NumberFormatException) {
            }
        }
        return false
    }

    fun intToBytes(value: Int): ByteArray {
        val src = ByteArray(4)
        // Big-endian output. % binds tighter than shr, so the shifts are 8, 16 and 24, and toByte
        // keeps the low 8 bits. For example, 0x01020304 gives [1, 2, 3, 4] and 258 gives [0, 0, 1,
        // 2].
        src[3] = (value % 256).toByte()
        src[2] = (value shr 8 % 256).toByte()
        src[1] = (value shr 16 % 256).toByte()
        src[0] = (value shr 24 % 256).toByte()
        return src
    }
    @JvmStatic
    fun getSystemProperty(propName: String): String {
        return try {
            // The method is static, so the receiver passed to invoke is ignored. An unset property
            // returns the "" default, and any reflection failure also returns "".
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java, String::class.java)
                .invoke(clazz, propName, "") as String
        } catch (e: Exception) {
            ""
        }
    }
    // 根据省略模式转换成系统的枚举
    fun toTruncateAt(mode: Int): TextUtils.TruncateAt? {
        // Codes 1 to 4 map in order; any other code yields null, which a TextView treats as no
        // ellipsizing.
        return when (mode) {
            1 -> TextUtils.TruncateAt.START
            2 -> TextUtils.TruncateAt.MIDDLE
            3 -> TextUtils.TruncateAt.END
            4 -> TextUtils.TruncateAt.MARQUEE
            else -> null
        }
    }

    // 非旧版策略、策略 ID 相同且模式代数与给定值不同时返回 true
    fun matchesTaskKey(taskKey: AdCacheTaskKey, mode4PolicyKind: AdCachePolicyKind, modeGeneration: Long?): Boolean {
        // A null modeGeneration accepts any generation; with generation 3, a key of generation 3
        // is rejected and a key of generation 4 matches.
        return !mode4PolicyKind.isLegacy() &&
                taskKey.policyId == mode4PolicyKind.policyId &&
                (modeGeneration == null || taskKey.modeGeneration != modeGeneration)
    }

    @JvmStatic
    fun rethrowIfFatal(throwable: Throwable) {
        // Only VM errors, such as OutOfMemoryError, and ThreadDeath propagate. Every other
        // throwable returns normally so the caller can fall back.
        if (throwable is VirtualMachineError) {
            throw throwable
        }
        if (throwable is ThreadDeath) {
            throw throwable
        }
    }

    fun toStepJson(stepDayData: TodayStepData): JSONObject {
        val json = JSONObject()
        json.put("today", stepDayData.today)
        // The date is divided by 1000 before export; today and the step count are copied as they
        // are.
        json.put("sportDate", stepDayData.date / 1000)
        json.put("stepNum", stepDayData.step)
        // Both values use 0.6 per step and are scaled down by 1000. For 10000 steps, km = 6.00 and
        // kaluli = 10000 × 0.6 × 60 × 1.036 / 1000 = 372.96, formatted as "373.0"; both are stored
        // as strings.
        var kaluli = stepDayData.step * 0.6f * 60 * 1.036f
        var km = stepDayData.step * 0.6f
        kaluli /= 1000f
        km /= 1000f
        json.put("km", String.format("%.2f", km))
        json.put("kaluli", String.format("%.1f", kaluli))

        return json
    }

    // 设置 TextView 的省略模式，跑马灯模式下同时使其选中并可获取焦点
    fun setEllipsizeMarquee(textView: TextView, truncateAt: TextUtils.TruncateAt?) {
        // An unchanged mode returns early. Leaving marquee mode does not undo the selected and
        // focusable state set below.
        if (textView.ellipsize === truncateAt) {
            return
        }
        textView.ellipsize = truncateAt
        if (truncateAt == TextUtils.TruncateAt.MARQUEE) {
            if (!textView.isSelected) {
                // A marquee only scrolls on a selected TextView, so selection is forced here.
                textView.isSelected = true
            }
            if (!textView.isFocusable) {
                textView.isFocusable = true
            }
            // -1 表示跑马灯无限循环
            textView.marqueeRepeatLimit = -1
        }
    }
    fun getTaskRelation(sourceTaskKey: AdCacheTaskKey, otherTaskKey: AdCacheTaskKey?): AdCacheTaskRelation {
        // Order matters: the null check must come before any member access, and equal keys report
        // SAME_TASK before the compatibility keys are compared.
        return when {
            otherTaskKey == null -> AdCacheTaskRelation.INCOMPATIBLE_POOL
            sourceTaskKey == otherTaskKey -> AdCacheTaskRelation.SAME_TASK
            sourceTaskKey.compatibilityKey != otherTaskKey.compatibilityKey -> AdCacheTaskRelation.INCOMPATIBLE_POOL
            else -> AdCacheTaskRelation.COMPATIBLE_POOL
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this is null, which yields false.
        val networkInfo = cm.activeNetworkInfo
        return networkInfo?.isAvailable ?: false
    }

    fun roundFloat(value: Float): Int {
        require(!value.isNaN()) { "Cannot round NaN value." }
        // Infinite inputs clamp to the Int bounds, and halves round up: 2.5f gives 3 and -2.5f
        // gives -2.
        return Math.round(value)
    }
    @JvmStatic
    fun getAppContext(context: Context?): Context {
        // A null context throws IllegalArgumentException. A missing application context, or a
        // non-fatal failure while fetching it, falls back to the given context.
        require(context != null) { "context must not be null" }
        return try {
            context.applicationContext ?: context
        } catch (throwable: Throwable) {
            rethrowIfFatal(throwable)
            context
        }
    }


    fun setDrawableBounds(drawable: Drawable?, width: Int, height: Int) {
        if (drawable == null) return
        // Both sizes unset uses the intrinsic size; both set uses them as given; one set keeps the
        // intrinsic aspect ratio for the other.
        if (width <= 0 && height <= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        } else if (width > 0 && height > 0) {
            drawable.setBounds(0, 0, width, height)
        } else {
            var intrinsicWidth = drawable.intrinsicWidth
            var intrinsicHeight = drawable.intrinsicHeight
            // A missing intrinsic size is replaced by the requested one, so the divisor below is
            // always positive; with intrinsic 100×50 and width 200, integer math gives a height of
            // 50 × 200 / 100 = 100.
            if (intrinsicWidth <= 0) intrinsicWidth = width
            if (intrinsicHeight <= 0) intrinsicHeight = height
            if (width > 0) {
                val calcHeight = intrinsicHeight * width / intrinsicWidth
                drawable.setBounds(0, 0, width, calcHeight)
            } else {
                val calcWidth = intrinsicWidth * height / intrinsicHeight
                drawable.setBounds(0, 0, calcWidth, height)
            }
        }
    }
    fun hasTextOrDrawable(textView: TextView): Boolean {
        if (!TextUtils.isEmpty(textView.text)) return true
        // Checks all four absolute sides: left, top, right and bottom.
        return textView.compoundDrawables.any { it != null }
    }

    fun deleteRecursively(path: String?) {
        var dir = File(path)
        // A path that does not exist, or that names a plain file, is left alone.
        if (!dir.exists() || !dir.isDirectory) return
        var files = dir.listFiles()
        if (files != null) {
            // Children are removed first because File.delete fails on a non-empty directory;
            // individual delete failures are ignored and do not stop the walk.
            for (f in files) {
                if (f.isDirectory) {
                    deleteRecursively(f.absolutePath)
                } else {
                    f.delete()
                }
            }
        }
        dir.delete()
    }
    // 是否为 emui3
    @JvmStatic
    fun isEmui3(): Boolean {
        // Off EMUI the version is "", so the result is false. Otherwise it matches "EmotionUI_3.0"
        // or "EmotionUI_3.1" anywhere in the string, or exactly "EmotionUI 3".
        val buildVersion =
                if (isEmui()) getSystemProperty("ro.build.version.emui") else ""
        return (buildVersion
            .contains("EmotionUI_3.0") || "EmotionUI 3" == (if (isEmui()) getSystemProperty(
            "ro.build.version.emui"
        ) else "") || buildVersion
            .contains("EmotionUI_3.1"))
    }

    fun getTypeface(code: Int): Typeface {
        // Codes 2 and 3 both return monospace; any unlisted code, including 0, returns the default
        // typeface.
        return when (code) {
            1 -> Typeface.DEFAULT_BOLD
            2 -> Typeface.MONOSPACE
            3 -> Typeface.MONOSPACE
            else -> Typeface.DEFAULT
        }
    }


    fun saveStringsToPrefs(
        context: Context, perfName: String?,
        values: HashMap<String, String?>
    ) {
        val preferences: SharedPreferences = context
            .getSharedPreferences(perfName, Context.MODE_PRIVATE)
        // commit() writes synchronously on the calling thread. Per the Editor contract, a null
        // value removes that key instead of storing it.
        val editor = preferences.edit()
        if (editor != null) {
            for (perfKey in values.keys) {
                editor.putString(perfKey, values[perfKey])
            }
            editor.commit()
        }
    }

    fun setLightStatusBarLegacy(activity: Activity) {
        // Performs exactly the same three steps as setLightStatusBar, including replacing the
        // whole visibility mask at the end.
        val windowClass = activity.window.javaClass
        // 第一种方式：小米
        try {
            val layoutParams =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val extra_flag_field =
                layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag =
                extra_flag_field.getInt(layoutParams)// getInt接收的是这个类layoutParams，而不是实例
            val extraFlagField = windowClass.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            extraFlagField.invoke(activity.window, 0, darkModeFlag)
        } catch (e: Exception) {
        }
        // 第二种方式：魅族，清除状态栏深色图标标志
        try {
            val lp = activity.window.attributes
            val darkFlag =
                WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags =
                WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            value = value and bit.inv()
            meizuFlags.setInt(lp, value)
            activity.window.attributes = lp
        } catch (e: Exception) {
        }
        // 第三种情况：系统方式
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = flag
        window.statusBarColor = Color.TRANSPARENT
    }

    fun getCompoundDrawableByGravity(textView: TextView, gravity: Int): Drawable? {
        val drawables = textView.compoundDrawables
        val layoutDirection = textView.resources.configuration.layoutDirection
        // START and END are resolved against the view's layout direction. A combined gravity such
        // as LEFT|TOP matches no branch and returns null.
        val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
        return when (absoluteGravity) {
            Gravity.LEFT -> drawables[0]
            Gravity.TOP -> drawables[1]
            Gravity.RIGHT -> drawables[2]
            Gravity.BOTTOM -> drawables[3]
            else -> null
        }
    }

    fun setCompoundDrawableByGravity(textView: TextView, drawable: Drawable?, gravity: Int) {
        val layoutDirection = textView.resources.configuration.layoutDirection
        // Setting one side clears the other three, and an unmatched gravity clears all four.
        // setCompoundDrawables uses the drawable's current bounds, so setDrawableBounds should run
        // first.
        val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
        when (absoluteGravity) {
            Gravity.LEFT -> textView.setCompoundDrawables(drawable, null, null, null)
            Gravity.TOP -> textView.setCompoundDrawables(null, drawable, null, null)
            Gravity.RIGHT -> textView.setCompoundDrawables(null, null, drawable, null)
            Gravity.BOTTOM -> textView.setCompoundDrawables(null, null, null, drawable)
            else -> textView.setCompoundDrawables(null, null, null, null)
        }
    }

    fun roundDoubleClamped(value: Double): Int {
        require(!value.isNaN()) { "Cannot round NaN value." }
        // Out-of-range values clamp, so 3e9 gives Int.MAX_VALUE. In-range values round to a Long
        // that always fits, which makes toInt lossless.
        return when {
            value > Int.MAX_VALUE -> Int.MAX_VALUE
            value < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> Math.round(value).toInt()
        }
    }
}
