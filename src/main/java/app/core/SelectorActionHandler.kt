/*
 * Routes one selector callback by the actionType fixed at construction: 0 switches the album shown
 * in a SelectorMainFragment, 1 moves a SelectorNumberPreviewFragment's pager to a tapped gallery
 * item, and any other value picks an image or video filter. Each branch casts fragment and payload
 * to the type it needs, so a mismatched pair throws ClassCastException.
 */
package app.core

import android.view.View
import com.luck.picture.libTool.SelectorMainFragment
import com.luck.picture.libTool.SelectorNumberPreviewFragment
import com.luck.picture.libTool.SelectorPreviewFragment
import com.luck.picture.libTool.base.BaseSelectorFragment
import com.luck.picture.libTool.config.MediaType
import com.luck.picture.libTool.entity.LocalMedia

/**
 * 图片/视频选择器中的条目回调，按动作类型分发到对应页面
 */
class SelectorActionHandler(val fragment: BaseSelectorFragment, val actionType: Int) : AdTag {

    /**
     * 根据动作类型执行对应操作
     */
    override fun dispatch(position: Int, payload: Any?) {
        when (actionType) {
            0 -> {
                // 切换媒体文件夹
                val entry = payload as ConfigEntry
                val mainFragment = fragment as SelectorMainFragment
                mainFragment.ఐ().dismiss()
                val current = mainFragment.ও()
                // Reselecting the folder already shown does nothing. current is read before
                // lastSuccessPosition is reassigned below, so the saved items and page counter go
                // to the folder being left.
                if (entry.corruptRatio != current.corruptRatio) {
                    // 记录旧文件夹已加载的数据与页码
                    mainFragment.ఐ().ᇈ(current.corruptRatio)?.let {
                        val items = ArrayList(mainFragment.ኽ().ߦ)
                        if (items.isEmpty() || (kotlin.collections.u7e6.Ю(items) as LocalMedia).ᇈ != -10000L) {
                            it.items = items
                            it.retries = mainFragment.Җ().ᇈ
                        }
                    }
                    SelectorConfig.getInstance().lastSuccessPosition = entry
                    val options = mainFragment.ߦ
                    mainFragment.ኽ().ժ = options.cameraEnabled && mainFragment.ও().isAllAlbum()
                    mainFragment.ඕ(entry.domain)
                    // A folder visited before has a positive retries count and cached items, so
                    // those are restored and the list scrolls to the top. Otherwise loading starts
                    // through ඇ with the folder's corruptRatio.
                    if (entry.retries > 0 && entry.items.isNotEmpty()) {
                        mainFragment.Җ().ᇈ = entry.retries
                        mainFragment.ኽ().ข(entry.items)
                        mainFragment.ඬ().scrollToPosition(0)
                        mainFragment.ඬ().setEnabledLoadMore(entry.corruptRatio != -2L && entry.items.isNotEmpty())
                    } else {
                        mainFragment.Җ().ඇ(entry.corruptRatio)
                    }
                    if (options.slideSelectEnabled) {
                        mainFragment.ቔ?.ҏ = if (mainFragment.ኽ().ժ) 1 else 0
                    }
                }
            }
            1 -> {
                // 编号预览页点击底部画廊条目，定位到对应预览项
                val media = payload as LocalMedia
                val numberFragment = fragment as SelectorNumberPreviewFragment
                numberFragment.rvGallery.smoothScrollToPosition(position)
                val index = SelectorPreviewFragment.ও().ය.indexOf(media)
                // indexOf gives -1 when the media is not in the preview list, and the pager then
                // stays where it was.
                if (index >= 0) {
                    numberFragment.ኽ().setCurrentItem(index, false)
                }
            }
            else -> {
                // 类型筛选切换
                payload as View
                // Position 0 filters to images and 1 to videos, and any other position is ignored.
                when (position) {
                    0 -> fragment.ҏ(MediaType.IMAGE)
                    1 -> fragment.ҏ(MediaType.VIDEO)
                }
            }
        }
    }
}
