package app.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.garrilix.tool2.base.module.privacyFolder2.SelectorSelectActivity

/**
 * 选择器 Activity 启动器
 * 封装 [SelectorSelectActivity] 的跳转逻辑
 */
open class SelectorLauncher {
    /**
     * 启动选择页面
     *
     * @param context       上下文
     * @param mediaType     媒体类型
     * @param launcher      可选的 [ActivityResultLauncher]，优先使用
     */
    fun start(context: Context, mediaType: Int = 0, launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(context, SelectorSelectActivity::class.java)
        intent.putExtra("mediaType", mediaType)
        launcher?.launch(intent) ?: context.startActivity(intent)
    }
}
