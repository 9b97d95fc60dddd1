/*
 * Adapts a two-argument comparison function to Comparator; both mode branches call that same
 * function, any non-zero mode doing so inside InterFullAdHelper.run.
 */
package app.core

import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper

class FunctionComparator(
    private val comparison: (Any?, Any?) -> Int,
    private val mode: Int
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (mode) {
            0 -> comparison(o1, o2)  // 使用传入的比较函数
            else -> InterFullAdHelper.run {
                comparison(o1, o2)
            }   // 同样使用传入的比较函数
        }
    }
}
