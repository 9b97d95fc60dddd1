/*
 * One click listener serves two views, chosen by the constructor that built it. Kind 0 toggles
 * selection of a media item in a ToolMediaListAdapter, and kind 1 switches the scan type from a
 * MagicIndicator tab. The constructors store their arguments in the untyped target, extra and data
 * fields, which onClick casts back according to kind.
 */
package app.core

import android.view.View
import com.garrilix.lib_photo_select.adapter.ToolMediaListAdapter
import com.garrilix.lib_scan.common.bean.ScanItemMenu
import com.garrilix.lib_scan.impl.LibScanIndicatorViewImpl
import com.luck.picture.lib.entity.LocalMedia
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ScrollState

/**
 * 媒体列表选择与扫描指示器切换共用的点击监听。
 */
internal class ClickListener2 : View.OnClickListener {
    /**
     * 媒体条目点击：单选或多选。
     */
    constructor(adapter: ToolMediaListAdapter, holder: ToolMediaListAdapter.ViewHolder, media: LocalMedia, position: Int) {
        this.kind = 0
        this.target = adapter
        this.extra = holder
        this.data = media
        this.position = position
    }

    /**
     * 扫描类型指示器标签点击。
     */
    constructor(indicator: MagicIndicator, position: Int, impl: LibScanIndicatorViewImpl, list: List<*>) {
        this.kind = 1
        this.target = indicator
        this.position = position
        this.extra = impl
        this.data = list
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = target as ToolMediaListAdapter
                val holder = extra as ToolMediaListAdapter.ViewHolder
                val media = data as LocalMedia
                val position = position
                // In single mode, deleteIcon holds the index of the previous choice, which is
                // unchecked and redrawn before this item becomes the choice.
                if (adapter.selectMode == 0) {
                    adapter.mediaList[adapter.deleteIcon].isChecked = false
                    adapter.notifyItemChanged(adapter.deleteIcon)
                    // The icon is picked from the state before this click, so an unchecked item
                    // shows selectedIcon; media is then marked checked either way.
                    holder.selectImage.setImageResource(
                        if (media.isChecked) adapter.unselectedIcon else adapter.selectedIcon
                    )
                    media.isChecked = true
                    adapter.deleteIcon = position
                } else {
                    val checkedCount = adapter.mediaList.count { it.isChecked }
                    // The click passes when fewer than maxSelectCount items are checked or
                    // mediaList[position] is already checked. For example, with a maximum of 9 and
                    // 9 checked, an unchecked item is refused while a checked one toggles off.
                    if (checkedCount < adapter.maxSelectCount || adapter.mediaList[position].isChecked) {
                        media.isChecked = !media.isChecked
                        holder.selectImage.setImageResource(
                            if (media.isChecked) adapter.selectedIcon else adapter.unselectedIcon
                        )
                        adapter.notifyDataSetChanged()
                    } else {
                        // Returning here skips onSelectionCleared, so a refused click changes no
                        // state.
                        adapter.clickListener?.fragment?.showMaxCountToast(adapter.maxSelectCount)
                        return
                    }
                }
                adapter.clickListener?.fragment?.onSelectionCleared()
            }

            else -> {
                val magicIndicator = target as MagicIndicator
                val impl = extra as LibScanIndicatorViewImpl
                @Suppress("UNCHECKED_CAST")
                val menus = data as List<ScanItemMenu>
                // The indicator is driven by hand: it selects the page and then reports idle
                // scrolling. position must index menus, or menus[position] throws.
                magicIndicator.onPageSelected(position)
                magicIndicator.onPageScrollStateChanged(ScrollState.SCROLL_STATE_IDLE)
                impl.mScanType = menus[position].type
            }
        }
    }

    /**
     * 0 为媒体条目点击，1 为指示器点击。
     */
    private val kind: Int
    /**
     * 适配器或指示器。
     */
    private val target: Any
    /**
     * ViewHolder 或扫描视图。
     */
    private val extra: Any
    private val data: Any
    private val position: Int
}
