/*
 * Opens ToolWebActivity for a URL, either from plain arguments or from a prepared WebStyleConfig;
 * the first start builds a config and delegates to the second.
 */
package app.core

import android.content.Context
import android.content.Intent

import com.garrilix.toolweblib.ToolWebActivity
import com.garrilix.toolweblib.bean.WebStyleConfig

/**
 * 工具网页启动器
 */
open class ToolWebLauncher {

    /**
     * 启动工具网页
     *
     * @param context 上下文
     * @param url 目标URL
     * @param title 标题
     * @param showLoading 是否显示标题
     */
    fun start(
        context: Context,
        url: String,
        title: String = "",
        showLoading: Boolean = false
    ) {
        // The title is kept only when showLoading is true; otherwise it is blank.
        val styleConfig = WebStyleConfig(
            url = url,
            title = if (showLoading) title else "",
        )

        start(context, styleConfig)
    }

    /**
     * 使用样式配置启动工具网页
     */
    fun start(context: Context, config: WebStyleConfig) {
        val intent = Intent(context, ToolWebActivity::class.java).apply {
            // The config is passed under the STYLE_CONFIG extra key.
            putExtra("STYLE_CONFIG", config)
        }
        context.startActivity(intent)
    }


}
