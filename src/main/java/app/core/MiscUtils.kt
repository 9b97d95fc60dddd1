/*
 * Stateless helpers, mostly for building strings. Some append to a caller's StringBuilder and
 * return its text, others start a new builder. A builder passed in is changed in place, so the
 * caller sees the appended text as well. The remaining helpers do linear value mapping,
 * end-relative list access, random ints, JavaPoet parameter wiring and error logging.
 */
package app.core

import android.graphics.Canvas
import com.bumptech.glide.repackaged.com.squareup.javapoet.ClassName
import com.bumptech.glide.repackaged.com.squareup.javapoet.MethodSpec
import com.bumptech.glide.repackaged.com.squareup.javapoet.ParameterSpec
import com.czhj.sdk.logger.SigmobLog
import com.tencent.mm.opensdk.utils.Log
import java.util.Random

object MiscUtils {
    /**
     * Example: ("a", 2, "-", 7, "z") gives "a2-7z". The builder itself is returned, so callers can
     * keep appending.
     */
    fun appendMixed(prefix: String, count: Int, middle: String, seq: Int, suffix: String): StringBuilder {
         val builder = StringBuilder(prefix)
         builder.append(count).append(middle).append(seq).append(suffix)
         return builder
    }

    @JvmStatic
    fun newBuilder(initial: String): StringBuilder {
        val builder = StringBuilder()
        builder.append(initial)
        return builder
    }

    /**
     * StringBuilder.replace mutates the given builder and returns the same instance. A start
     * outside 0..length or greater than end throws StringIndexOutOfBoundsException, while an end
     * past the length is clamped. Example: "abcdef" with 1, 3, "X", '!' gives "aXdef!".
     */
    fun replaceAndAppendChar(builder: StringBuilder, start: Int, end: Int, replacement: String, ch: Char): String {
        val builder1 = builder.replace(start, end, replacement)
        builder1.append(ch)
        return builder1.toString()
    }

    @JvmStatic
    fun concatStrings(a: String, b: String): String {
        val builder = StringBuilder(a)
        return builder.append(b).toString()
    }

    fun concatFive(item1: String, item2: String, item3: String, item4: String, item5: String): StringBuilder {
        val builder = StringBuilder()
        builder.append(item1)
        builder.append(item2)
        builder.append(item3)
        builder.append(item4)
        builder.append(item5)
        return builder
    }

    /**
     * A null obj is appended as the text "null".
     */
    fun appendObjectThen(builder: StringBuilder, obj: Any?, tail: String): String {
        builder.append(obj)
        builder.append(tail)
        return builder.toString()
    }

    @JvmStatic
    fun concatInt(prefix: String, value: Int): String {
        val builder = StringBuilder(prefix)
        return builder.append(value).toString()
    }

    fun toHashMap(key1: String, v1: String, key2: String, v2: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map.put(key1, v1)
        map.put(key2, v2)
        return map
    }

    /**
     * Adds the annotation to the parameter builder, builds the ParameterSpec and attaches it to
     * method. The method builder is returned for chaining.
     */
    fun addAnnotatedParameter(annotation: ParameterSpec.Builder, annotationClass: ClassName, method: MethodSpec.Builder): MethodSpec.Builder {
        val spec = annotation.addAnnotation(annotationClass).build()
        return method.addParameter(spec)
    }

    fun appendStringChar(builder: StringBuilder, text: String, ch: Char): String {
        builder.append(text)
        builder.append(ch)
        return builder.toString()
    }

    fun appendBoolChar(builder: StringBuilder, flag: Boolean, ch: Char): String {
        builder.append(flag)
        builder.append(ch)
        return builder.toString()
    }

    fun concatPair(left: String, right: String): String {
        return left + right
    }

    /**
     * Uses integer division, which truncates toward zero. Example: (17 - 10) / 3 + 100 = 2 + 100 =
     * 102. A step of 0 throws ArithmeticException.
     */
    fun mapRangeInt(value: Int, inMin: Int, step: Int, outMin: Int): Int {
        return (value - inMin) / step + outMin
    }

    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }

    /**
     * A null exception message is appended as "null" before logging at error level.
     */
    fun logException(ex: Exception, builder: StringBuilder, tag: String) {
        builder.append(ex.message)
        Log.e(tag, builder.toString())
    }

    /**
     * Pops every canvas save made after the level saveCount2.
     */
    fun restoreCanvas(saveCount1: Int, canvas: Canvas, saveCount2: Int, saveCount3: Int) {
        canvas.restoreToCount(saveCount2)
    }

    fun logThrowable(t: Throwable, builder: StringBuilder) {
        builder.append(t.message)
        val text = builder.toString()
        SigmobLog.e(text)
    }

    /**
     * Example: (5 - 2) * 1.5 + 10 = 14.5.
     */
    fun mapRangeDouble(value: Double, inStart: Double, scale: Double, outStart: Double): Double {
        return (value - inStart) * scale + outStart
    }

    @JvmStatic
    fun mapRangeLinear(value: Int, inStart: Int, scale: Int, outStart: Int): Int {
        // Int arithmetic, so large inputs overflow and wrap silently instead of throwing.
        return (value - inStart) * scale + outStart
    }

    fun appendSubstring(source: String, start: Int, builder: StringBuilder): String {
        builder.append(source.substring(start))
        return builder.toString()
    }

    /**
     * An offset of 1 returns the last element. An offset of 0, or one larger than the size, throws
     * IndexOutOfBoundsException.
     */
    fun getFromEnd(list: ArrayList<*>, offset: Int): Any? {
        val size = list.size - offset
        return list.get(size)
    }

    @JvmStatic
    fun getFromEndList(list: List<*>, offsetFromEnd: Int): Any? {
        val index = list.size - offsetFromEnd
        return list.get(index)
    }

    fun concatLong(a: String, b: Long, c: String): StringBuilder {
        val builder = StringBuilder(a)
        builder.append(b)
        builder.append(c)
        return builder
    }

    fun appendBoolString(builder: StringBuilder, v1: Boolean, s1: String): String {
        builder.append(v1)
        builder.append(s1)
        return builder.toString()
    }


    @JvmStatic
    fun randomInt(bound: Int): Int {
        // A new Random is created on every call. The result lies in 0 until bound, and a bound of
        // zero or less throws IllegalArgumentException.
        val random = Random()
        return random.nextInt(bound)
    }


    /**
     * Produces lowercase hex with no padding and two's complement for negatives. For example, 255
     * gives "ff" and -1 gives "ffffffff".
     */
    fun appendHex(value: Int, builder: StringBuilder): String {
        val hex = Integer.toHexString(value)
        builder.append(hex)
        return builder.toString()
    }


    /**
     * Divides by scale, unlike the double and int variants, which multiply. Example: (6 - 2) / 2 +
     * 1 = 3. A zero scale yields Infinity or NaN rather than an exception.
     */
    fun mapRangeFloat(value: Float, rangeStart: Float, scale: Float, offset: Float): Float {
        return (value - rangeStart) / scale + offset
    }

    @JvmStatic
    fun appendTwo(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        val result = builder.toString()
        return result
    }


    @JvmStatic
    fun concatThreeNew(
        first: String,
        second: String,
        third: String
    ): String {
        val sb = StringBuilder(first)
        sb.append(second)
        sb.append(third)
        val result = sb.toString()
        return result
    }

    /**
     * Appends to first in place and returns nothing, so the caller reads the result from its own
     * builder.
     */
    fun appendFour(first: StringBuilder, second: String, third: String, fourth: String, fifth: String) {
        first.append(second)
        first.append(third)
        first.append(fourth)
        first.append(fifth)
    }

}
