/*
 * Shows a centered toast with a custom inflated layout, using the application instance for
 * inflation and the Toast, so no Activity is needed. A true style gives a white background, black
 * text and 5 dp elevation; otherwise the color_bb000000 background, white text and no elevation.
 */
package app.core

import android.graphics.Color
import android.view.Gravity
import com.garrilix.common.R
import com.garrilix.common.app.JlApp
import com.garrilix.common.databinding.LayoutToastCenterBinding
import me.hgj.jetpackmvvm.ext.util.getLayoutInflater

/**
@param msg 弹出内容
@param isShort 是否短时显示 默认 false
@param style true 白天  false 黑夜默认
 */
object ToastUtils2 {

    @JvmStatic
    fun showToast(msg: String, isShort: Boolean = false, style: Boolean = false) {
        val binding = LayoutToastCenterBinding.inflate(JlApp.mApp.getLayoutInflater()!!)
        val toast = android.widget.Toast(JlApp.mApp)
        binding.toastText?.text = msg
        if(style){
            binding.toastText?.apply {
                shapeDrawableBuilder.apply {
                    solidColor = Color.WHITE
                    // Gradient colors are cleared so the builder uses the solid color just set.
                    solidGradientColors = null
                }.intoBackground()
                setTextColor(Color.BLACK)
                elevation = HashUtil.dpToPx(5).toFloat()
            }
        }else{
            binding.toastText?.apply {
                shapeDrawableBuilder.apply {
                    solidColor = JlApp.mApp.getColor(R.color.color_bb000000)
                    solidGradientColors = null
                }.intoBackground()
                setTextColor(Color.WHITE)
                elevation = 0f
            }
        }


        // LENGTH_LONG unless isShort is true, matching the default of false.
        toast.duration =
            if (isShort)
                android.widget.Toast.LENGTH_SHORT
            else
                android.widget.Toast.LENGTH_LONG
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = binding.root
        toast.show()
    }

    @JvmStatic
    fun showShortToast(msg: String) {
        // Short duration with the dark style.
        showToast(msg, true, false)
    }

}
