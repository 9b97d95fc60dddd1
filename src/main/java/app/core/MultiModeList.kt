/*
 * Holds a keyframe list for one of several animation modes chosen by an integer and builds the
 * matching animation on demand. Each constructor sets the mode once; the gradient constructor
 * first aligns each keyframe's stop offsets and always uses mode 1. getCurrent reads the inherited
 * value as the keyframe list and wraps it by mode, while startEvent requires that value to be a
 * CopyOnWriteArrayList.
 */
package app.core

import android.graphics.PointF
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList

internal class MultiModeList : SurfaceCallbackList {

    /**
     * Chooses the animation type in getCurrent and the branch taken in startEvent; it never
     * changes after construction.
     */
    private val transform: Int

    constructor(transform: Int) : super(3) { this.transform = transform }

    constructor(param: List<*>, transform: Int) : super(param, 0) { this.transform = transform }

    /**
     * Offsets are aligned before the list reaches the superclass, and this mode is fixed at 1.
     */
    constructor(param: ArrayList<Keyframe<GradientColorStops>>) : super(normalizeKeyframes(param), 0) {
        transform = 1
    }

    // the mode decides which animation wraps the keyframe list
    override fun getCurrent(): BaseAnimation { return when (transform) {
        // Modes 1, 3 and 4 share KeyPathElementContent and differ only in its second argument; any
        // mode outside 0 to 5 falls to ShapeKeyframeAnimation over Float keyframes. The casts are
        // unchecked, so a list of the wrong element type fails only when its elements are read.
        0 -> PointKeyframeAnimation(value as List<Keyframe<PointF>>)
        1 -> KeyPathElementContent(value as List<Keyframe<PointF>>, 0)
        2 -> IntegerKeyframeAnimation(value as List<Keyframe<Int>>)
        3 -> KeyPathElementContent(value as List<Keyframe<PointF>>, 1)
        4 -> KeyPathElementContent(value as List<Keyframe<PointF>>, 2)
        5 -> ShapeKeyframe(value as List<Keyframe<ShapeData>>)
        else -> ShapeKeyframeAnimation(value as List<Keyframe<Float>>)
    } }

    // fails as soon as the list holds any element
    fun startEvent(targetClass: Class<*>) {
        when (transform) {
            0 -> {
                // Casts the held value; anything other than a CopyOnWriteArrayList throws
                // ClassCastException here, in every branch.
                val iterator = (value as CopyOnWriteArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    iterator.next().assertNull()
                    throw NullPointerException()
                }
            }
            1 -> {
                val iterator = (value as CopyOnWriteArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    iterator.next().assertNull()
                    throw NullPointerException()
                }
            }
            2 -> {
                val iterator = (value as CopyOnWriteArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    iterator.next().assertNull()
                    throw NullPointerException()
                }
            }
            else -> {
                val iterator = (value as CopyOnWriteArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    iterator.next().assertNull()
                    throw NullPointerException()
                }
            }
        }
    }

    companion object {
        // gives both ends of a keyframe the same merged, sorted and distinct stop offsets
        private fun normalizeKeyframes(
            param: ArrayList<Keyframe<GradientColorStops>>
        ): ArrayList<Keyframe<GradientColorStops>> {
            // Keyframes with a null start or end are written back unchanged.
            for (i in 0 until param.size) {
                var keyframe = param[i]
                val startValue = keyframe.startValue
                val endValue = keyframe.endValue
                if (startValue != null && endValue != null) {
                    val starts = (startValue as GradientColorStops).mOtherOffset
                    val ends = (endValue as GradientColorStops).mOtherOffset
                    // Only keyframes whose ends differ in offset count are rebuilt; equal counts
                    // are kept even if the offsets themselves differ.
                    if (starts.size != ends.size) {
                        val fractions = FloatArray(starts.size + ends.size)
                        System.arraycopy(starts, 0, fractions, 0, starts.size)
                        System.arraycopy(ends, 0, fractions, starts.size, ends.size)
                        fractions.sort()
                        // NaN is unequal to every float, so the first sorted offset is always
                        // kept.
                        var last = Float.NaN
                        var newSize = 0
                        // Compacts distinct values to the front: starts [0, 0.5, 1] and ends [0,
                        // 1] merge to [0, 0, 0.5, 1, 1] and leave [0, 0.5, 1], so newSize is 3.
                        for (j in fractions.indices) {
                            val fraction = fractions[j]
                            if (fraction != last) {
                                fractions[newSize] = fraction
                                newSize++
                                last = fractions[j]
                            }
                        }
                        val newFractions = Arrays.copyOfRange(fractions, 0, newSize)
                        // Both ends are passed the same merged offsets and form a fresh Keyframe
                        // from the two results.
                        val newStart = startValue.endClockCycle(newFractions)
                        val newEnd = endValue.endClockCycle(newFractions)
                        keyframe = Keyframe(newStart, newEnd)
                    }
                }
                // The caller's list is changed in place, and the same list is returned.
                param[i] = keyframe
            }
            return param
        }
    }
}
