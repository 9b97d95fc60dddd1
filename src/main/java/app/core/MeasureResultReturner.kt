/*
 * Acts as the permission callback of a LibMeasureActivity, opening its camera view once granted
 * and ignoring denial, and returns measurement results to the caller as an OK result before
 * finishing that activity.
 */
package app.core

import android.content.Intent
import com.garrilix.lib_measure.LibMeasureActivity

class MeasureResultReturner(@JvmField val activity: LibMeasureActivity) : PermissionCallback2 {
    override fun onGranted(permissions: List<String>, neverAskAgain: Boolean) {
        activity.mDataBinding.cameraView.open()
    }

    override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) = Unit

    /**
     * 将测量数据包装并返回给上游 Activity
     */
    fun finishWithResult(measureType: Int, angle: ArrayList<Number>, distance: Float, goodsHeight: Double) {
        val data = Intent().apply {
            putExtra("measureType", measureType)
            // Mixed numbers are narrowed to a float array, e.g. [30, 45.5] becomes [30f, 45.5f].
            putExtra("angleList", angle.map { it.toFloat() }.toFloatArray())
            putExtra("distance", distance)
            // Person height is read from the activity itself, not passed in.
            putExtra("personHeight", activity.height.toFloat())
            putExtra("goodsHeight", goodsHeight.toFloat())
        }
        activity.setResult(android.app.Activity.RESULT_OK, data)
        activity.finish()
    }
}
