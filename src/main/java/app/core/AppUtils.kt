/*
 * Collects top-level helpers for settings and permission-screen intents, color interpolation,
 * dp-to-pixel sizing, argument checks, small list helpers, byte reading and signature matching,
 * and IV generation for a Cipher. The functions are independent of each other, except that
 * evaluateArgb relies on srgbToLinear and linearToSrgb, and Int.spacingPx delegates to dpToPxInt.
 * The file-level Suppress lets buildList cast to Kotlin's internal ListBuilder. The intent
 * builders rely on HandlerHolder.canResolve to choose a candidate and fall back to more general
 * screens when it rejects one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("AppUtils")

package app.core

import android.app.Activity
import com.garrilix.common.app.JlApp
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.util.Collections
import java.util.Vector
import javax.crypto.Cipher
import kotlin.collections.builders.ListBuilder
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.Array as JArray

val SEQUENCE = intArrayOf(1, 2, 3, 4)
/**
 * Eight-byte signature that matchesMagic compares against, byte by byte.
 */
val MAGIC = byteArrayOf('l'.code.toByte(), 't'.code.toByte(), 'l'.code.toByte(), 'o'.code.toByte(), 'v'.code.toByte(), 'e'.code.toByte(), 'z'.code.toByte(), 'h'.code.toByte())
fun <T> singletonListOf(o: T): List<T> = Collections.singletonList(o)
/**
 * Tries the app-details screen for this package first, then the general application settings, then
 * application management. Each time HandlerHolder.canResolve rejects a candidate it moves to the
 * next one; ACTION_SETTINGS is returned without a check.
 */
fun buildAppSettingsIntent(context: Context, permissions: List<String>?): Intent {
    var intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
        it.data = HandlerHolder.packageUri(context)
        if (permissions != null && permissions.isNotEmpty()) {
            val keys = DeviceUtils.OPPO_ROM_PROPERTIES
            // Only the first two OPPO_ROM_PROPERTIES keys are probed, and the extras are added
            // once, as soon as either key yields a non-empty system property.
            for (i in 0 until 2) {
                if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty(keys[i]))) {
                    val bundle = Bundle()
                    // putStringArrayList needs an ArrayList, so the list is reused when it already
                    // is one and copied otherwise.
                    bundle.putStringArrayList("permissionList", permissions as? ArrayList<String> ?: ArrayList(permissions))
                    it.putExtras(bundle)
                    it.putExtra("isGetPermission", true)
                    break
                }
            }
        }
    }
    if (HandlerHolder.canResolve(context, intent)) {
        return intent
    } else {
        intent = Intent(Settings.ACTION_APPLICATION_SETTINGS)
        if (HandlerHolder.canResolve(context, intent)) {
            return intent
        } else {
            intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            if (HandlerHolder.canResolve(context, intent)) {
                return intent
            } else {
                return Intent(Settings.ACTION_SETTINGS)
            }
        }
    }
}
fun <T> newArrayList(vararg elements: T): ArrayList<T> = if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
/**
 * Adding 0.5 before truncating rounds to the nearest pixel for non-negative input; for example
 * 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
 */
fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
fun dpToPxInt(v: Int) = (v * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
fun Int.spacingPx(): Int = dpToPxInt(this)
/**
 * Throws ClassCastException unless the builder really is a ListBuilder, such as the one Kotlin's
 * buildList supplies.
 */
fun <E> buildList(builder: MutableList<E>): List<E> = (builder as ListBuilder<E>).build()
/**
 * Rejects null, strings that are empty after trimming control characters and spaces, and empty
 * arrays (checked by reflection), collections and maps; for example " " with error "name" throws
 * "name must be specified".
 */
fun requireNotEmpty(value: Any?, error: String) {
    if (value == null) throw IllegalArgumentException("$error must be specified")
    if (value is String) {
        if (value.toString().trim { it <= ' ' }.isEmpty()) throw IllegalArgumentException("$error must be specified")
    }
    if (value.javaClass.isArray && JArray.getLength(value) == 0) throw IllegalArgumentException("$error must be specified")
    if (value is Collection<*> && value.isEmpty()) throw IllegalArgumentException("$error must be specified")
    if (value is Map<*, *> && value.isEmpty()) throw IllegalArgumentException("$error must be specified")
}
/**
 * Interpolates between two ARGB colors, blending the RGB channels in linear space.
 */
fun evaluateArgb(fraction: Float, startColor: Int, endColor: Int): Int {
    if (startColor == endColor) return startColor
    // Fractions outside 0..1 clamp to the end colors, so the result never overshoots either color.
    if (fraction <= 0.0f) return startColor
    if (fraction >= 1.0f) return endColor
    val startA = (startColor shr 24 and 0xFF) / 255.0f
    val startR = srgbToLinear((startColor shr 16 and 0xFF) / 255.0f)
    val startG = srgbToLinear((startColor shr 8 and 0xFF) / 255.0f)
    val startB = srgbToLinear((startColor and 0xFF) / 255.0f)
    val endR = srgbToLinear((endColor shr 16 and 0xFF) / 255.0f)
    val endG = srgbToLinear((endColor shr 8 and 0xFF) / 255.0f)
    val endB = srgbToLinear((endColor and 0xFF) / 255.0f)
    // Alpha is blended directly, while the RGB channels are converted to linear light first.
    val alpha = startA + fraction * ((endColor shr 24 and 0xFF) / 255.0f - startA)
    val red = startR + fraction * (endR - startR)
    val green = startG + fraction * (endG - startG)
    val blue = startB + fraction * (endB - startB)
    // For example, black to white at 0.5 gives linear 0.5 per channel, which converts back to
    // about 0.735 and then 187.5, rounding to 188; the result is 0xFFBCBCBC.
    val redOut = linearToSrgb(red) * 255.0f
    val greenOut = linearToSrgb(green) * 255.0f
    val blueOut = linearToSrgb(blue) * 255.0f
    val alphaBits = Math.round(alpha * 255.0f) shl 24
    val rgBits = (Math.round(redOut) shl 16) or alphaBits or (Math.round(greenOut) shl 8)
    return Math.round(blueOut) or rgBits
}
fun getPackageKey(): String {
        var obj = ""
        try {
            val applicationContext = JlApp.instance.applicationContext
            val packageName = applicationContext.packageName
            obj = packageName.toString()
        } catch (e: Throwable) {
            DeviceUtils.logStackTrace(e)
        }
        val PADDING = "0000000000000000000000000000"
        // Pads short package names and truncates long ones, so the result is always exactly 24
        // characters.
        return (obj + PADDING).substring(0, 24)
}
/**
 * Returns a new AdRequestManager on each call; nothing is cached on the view model.
 */
fun BaseViewModel.createViewModelState(): AdRequestManager = AdRequestManager(1)
fun hashCombine(x: Int, y: Long): Int = CommonUtils2.hashLong(y, x, 31)
fun srgbToLinear(value: Float): Float {
    // Uses the sRGB decoding curve: a linear segment up to 0.04045 and a 2.4 power curve above it.
    return if (value <= 0.04045f) value / 12.92f else Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
}
/**
 * Blends each channel in sRGB space, truncating toward zero. For example, black to white at 0.5
 * gives 127 per channel, or 0xFF7F7F7F, which is darker than evaluateArgb's result for the same
 * input.
 */
fun lerpColor(t: Float, a: Int, b: Int): Int {
    val startA = a shr 24 and 0xFF
    val startR = a shr 16 and 0xFF
    val startG = a shr 8 and 0xFF
    val startB = a and 0xFF
    // In Kotlin, + binds tighter than the infix shl, so each channel is summed before it is
    // shifted into place.
    return (startA + (((b shr 24 and 0xFF) - startA) * t).toInt() shl 24) or
        (startR + (((b shr 16 and 0xFF) - startR) * t).toInt() shl 16) or
        (startG + (((b shr 8 and 0xFF) - startG) * t).toInt() shl 8) or
        (startB + (t * ((b and 0xFF) - startB)).toInt())
}
@Throws(IOException::class)
fun readLittleEndianShort(file: RandomAccessFile): Short {
    val buf = ByteArray(2)
    // readFully throws EOFException if fewer than two bytes remain, instead of returning a partial
    // value.
    file.readFully(buf)
    val bb = ByteBuffer.wrap(buf)
    bb.order(ByteOrder.LITTLE_ENDIAN)
    // For example, bytes 0x34 then 0x12 yield 0x1234.
    return bb.getShort(0)
}
fun matchesMagic(obj: ByteArray): Boolean {
    // Any length other than eight is rejected before indexing, so MAGIC[i] stays in bounds.
    if (obj.size != 8) return false
    for (i in 0..7) if (obj[i] != MAGIC[i]) return false
    return true
}
/**
 * asList wraps the vararg array without copying it; the empty case returns the shared emptyList().
 */
fun <T> listOf(vararg elements: T): List<T> = if (elements.isNotEmpty()) elements.asList() else emptyList()
/**
 * An empty list gives -1.
 */
val <T> List<T>.lastIndex: Int get() = size - 1
fun generateIv(cipher: Cipher, value: String?): ByteArray {
    val random = SecureRandom()

    //创建动态 iv
    var iv = ByteArray(cipher.blockSize)
    var value = value ?: ""

    //当值为空时随机生成一串数字字符串
    if (TextUtils.isEmpty(value)) {
        value = random.nextDouble().toString()
    }

    //创建影子 iv，数组长度扩容一倍
    val tmpIV = ByteArray(2 * iv.size)

    //随机创建初始化偏移向量
    random.nextBytes(iv)

    //据值转化为 blob，构造影子向量
    var i = 1
    val length: Int = 2 * iv.size
    while (i < length) {
        tmpIV[i] = (value.codePointAt(i % value.length) and 127).toByte()
        if (i >= iv.size) {
            tmpIV[i] =
                ((tmpIV[0].toInt() and tmpIV[i].toInt()).toByte())
        }
        i++
    }

    //拷贝出高位向量
    System.arraycopy(tmpIV, iv.size, iv, 0, iv.size)
    return iv
}
fun linearToSrgb(value: Float): Float {
    // Inverse of srgbToLinear: a linear segment up to 0.0031308, and above it a 1/2.4 power curve
    // scaled by 1.055 and offset by 0.055.
    return if (value <= 3.1308e-3f) 12.92f * value else (1.0549999475479126 * Math.pow(value.toDouble(), 0.4166666567325592) - 0.054999999701976776).toFloat()
}
/**
 * Builds the MIUI permission-editor intent for this package and the launch intent of the security
 * center, dropping each one that canResolve rejects.
 */
fun buildMiuiPermissionIntent(mainActivity: Activity): Intent? {
    var miuiSecurityPermitIntent: Intent? = Intent().setAction("miui.intent.action.APP_PERM_EDITOR")
        .putExtra("extra_pkgname", mainActivity.packageName)

    var miuiSecurityIntent: Intent? = mainActivity.packageManager.getLaunchIntentForPackage("com.miui.securitycenter")

    if (!HandlerHolder.canResolve(mainActivity, miuiSecurityIntent)) {
        miuiSecurityIntent = null
    }
    if (!HandlerHolder.canResolve(mainActivity, miuiSecurityPermitIntent)) {
        miuiSecurityPermitIntent = null
    }

    // When the security-center launcher survives, both intents are handed to
    // ActivityStarter.attachSubIntent. Otherwise the permission editor intent is returned alone,
    // which is null if it was also rejected.
    return if (HandlerHolder.canResolve(mainActivity, miuiSecurityIntent)) {
        ActivityStarter.attachSubIntent(miuiSecurityPermitIntent, miuiSecurityIntent)
    } else {
        miuiSecurityPermitIntent
    }
}
/**
 * An empty collection yields 0..-1, an empty range, so loops over it run zero times.
 */
val <T> Collection<T>.indices: IntRange get() = 0..size - 1
fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
