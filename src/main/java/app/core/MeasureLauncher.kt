/*
 * Opens LibMeasureActivity with the requested measureType as an extra. When the caller supplies an
 * ActivityResultLauncher the intent goes through it so the result returns there; otherwise the
 * activity is started directly from the context.
 */
package app.core

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.garrilix.lib_measure.LibMeasureActivity

open class MeasureLauncher {
    /**
     * 启动测量工具
     * @param context 上下文
     * @param measureType 测量工具类型
     * @param launcher 用于启动Activity的Launcher（可选，如果不提供则直接启动）
     */
    fun start(context: Context, measureType: Int, launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(context, LibMeasureActivity::class.java).apply {
            putExtra("measureType", measureType)
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }
}
