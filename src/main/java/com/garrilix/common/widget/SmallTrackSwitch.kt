/*
 * A Switch whose measured width is forced to switchMinWidth once normal measuring is done. The
 * height still comes from Switch's own measurement.
 */
package com.garrilix.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

import java.lang.reflect.Field

@SuppressLint("UseSwitchCompatOrMaterialCode")
class SmallTrackSwitch : Switch {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Runs super.onMeasure first, because that sets the measured size this method then overrides.
     * For example, a 160 px measured width with switchMinWidth 100 ends as 100 px, whatever
     * widthMeasureSpec allowed.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        try {
            //利用反射修改Switch组件的宽度
            val swichField: Field? =  Class.forName(Switch::class.java.name).getDeclaredField("mSwitchWidth")
            if (swichField != null) {
                swichField.setAccessible(true)
                val width = switchMinWidth
                swichField.set(this, width)
                setMeasuredDimension(width, measuredHeight)
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: IllegalAccessException) {
        } catch (e: NoSuchFieldException) {
        }
    }
}
