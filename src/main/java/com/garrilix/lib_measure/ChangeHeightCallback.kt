/*
 * Callback that shows a chosen height in the activity's tvReset text and stores it in the
 * activity's height field.
 */
package com.garrilix.lib_measure

class ChangeHeightCallback(private val activity: LibMeasureActivity) : (Int) -> Unit {
    override fun invoke(value: Int) {
        activity.mDataBinding.tvReset.text = "您的身高:"+value+"CM"
        activity.height = value
    }
}
