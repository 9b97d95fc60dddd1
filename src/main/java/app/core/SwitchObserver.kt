/*
 * Routes each LiveData emission to one screen, chosen by kind when the observer is created. In
 * each branch, target is cast to that screen's type and value to the payload it expects, so a kind
 * paired with the wrong target or value fails with a cast exception. Kinds 2 and 5 to 8 refill
 * list adapters, and kinds 3 and 4 pass the value on. Any other kind reports a login result into a
 * web page through JavaScript.
 */
package app.core

import androidx.lifecycle.Observer
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.garrilix.common.base.base.BaseVmDbDialogFragment
import com.garrilix.common.bean.WechatBean
import com.garrilix.common.utils.GsonUtil
import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment
import com.garrilix.tool2.base.module.camera.fragment.ToolImageCropFragment
import com.garrilix.tool2.base.module.main.ToolMainActivity
import com.garrilix.tool2.base.bean.ToolTabBean
import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity
import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity
import com.daltalin.gm.activity.GMWebActivity
import me.hgj.jetpackmvvm.network.manager.NetState

/**
 * Observer for a LiveData value.
 *
 * Stores a [kind] discriminator and a [target] receiver; `onChanged` picks
 * the handler for that kind via the when-branch.
 */
class SwitchObserver(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    /**
     * Covers the unchecked casts of value and adapter contents to generic lists in the branches
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val it = value as NetState?
                target as BaseWithdrawDialogFragment<*, *>
                if (!target.canShowOnResume) {
                    // a null state is rejected, nothing else reacts to it
                    it!!
                }
            }
            1 -> {
                val it = value as NetState?
                target as BaseVmDbDialogFragment<*, *>
                if (!target.canLoadData) {
                    // a null state is rejected, nothing else reacts to it
                    it!!
                }
            }
            2 -> {
                val data = value as List<Nothing>
                target as ToolLibPhotoSelectFragment
                val pageList = target.page
                val list = target.selectedMedia
                // Page 1 replaces the whole selection, redraws it and scrolls to the top. Later
                // pages append and announce only the new range. For example, 20 items plus a page
                // of 10 gives positionStart 20 and count 10.
                if (pageList == 1) {
                    list.clear()
                    list.addAll(data)
                    target.adapter?.notifyDataSetChanged()
                    target.mDatabind.recycler.smoothScrollToPosition(0)
                } else {
                    val positionStart = list.size
                    list.addAll(data)
                    target.adapter?.notifyItemRangeInserted(positionStart, list.size - positionStart)
                }
            }
            3 -> {
                val path = value as String?
                target as ToolImageCropFragment
                // The path is posted as a StringHolder event first. CropFragmentRunnable with kind
                // 2 then runs on the fragment's handler 100 ms later.
                EventDispatcher.getDefault().post(StringHolder().apply { this.value = path })
                target.handler.postDelayed(CropFragmentRunnable(target, 2), 100L)
            }
            4 -> {
                (target as ToolMainActivity).initNavigation(value as List<ToolTabBean>)
            }
            5 -> {
                val it = value as IterableSource
                target as PicturePrivacyFolderActivity
                // Emptiness is tested on one iterator, and the copy below asks for another. Both
                // passes therefore rely on iterator() yielding the items again each time it is
                // called.
                if (!it.iterator().hasNext()) {
                    // An empty result disables the delete button and shows the empty state.
                    // Otherwise the button is enabled and the content is shown.
                    target.mDatabind.deleteButton.isEnabled = false
                    target.mDatabind.stateLayout.showEmpty()
                } else {
                    target.mDatabind.deleteButton.isEnabled = true
                    target.mDatabind.stateLayout.showContent()
                }
                val adapter = target.mAdapter
                // The adapter's own list is cleared and refilled in place rather than replaced.
                // notifyDataSetChanged then redraws every row.
                val items = adapter.files as MutableList<Any?>
                items.clear()
                it.iterator().forEach { item -> items.add(item) }
                adapter.notifyDataSetChanged()
            }
            6 -> {
                val it = value as IterableSource
                target as VideoPrivacyFolderActivity
                if (!it.iterator().hasNext()) {
                    // Same steps as kind 5, but the tvEdit control is toggled instead of a delete
                    // button.
                    target.mDatabind.tvEdit.isEnabled = false
                    target.mDatabind.stateLayout.showEmpty()
                } else {
                    target.mDatabind.tvEdit.isEnabled = true
                    target.mDatabind.stateLayout.showContent()
                }
                val adapter = target.mAdapter
                val items = adapter.items as MutableList<Any?>
                items.clear()
                it.iterator().forEach { item -> items.add(item) }
                adapter.notifyDataSetChanged()
            }
            7 -> {
                val it = value as IterableSource
                // Kinds 7 and 8 repeat the pattern for the other package's activities. They only
                // switch the state layout and enable or disable no control.
                target as com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity
                if (!it.iterator().hasNext()) {
                    target.mDatabind.stateLayout.showEmpty()
                } else {
                    target.mDatabind.stateLayout.showContent()
                }
                val adapter = target.mAdapter
                val items = adapter.items as MutableList<Any?>
                items.clear()
                it.iterator().forEach { item -> items.add(item) }
                adapter.notifyDataSetChanged()
            }
            8 -> {
                val it = value as IterableSource
                target as com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity
                if (!it.iterator().hasNext()) {
                    target.mDatabind.stateLayout.showEmpty()
                } else {
                    target.mDatabind.stateLayout.showContent()
                }
                val adapter = target.mAdapter
                val items = adapter.items as MutableList<Any?>
                items.clear()
                it.iterator().forEach { item -> items.add(item) }
                adapter.notifyDataSetChanged()
            }
            else -> {
                target as GMWebActivity
                // A WechatBean is serialized to JSON and passed to loginWxSuccess. Anything else
                // goes to loginWxFail as its toString form, so a null value arrives as the text
                // null.
                if (value is WechatBean) {
                    // jsStringContent replaces backslashes before quotes and line breaks, so the
                    // backslashes it inserts are not doubled. For example, it's becomes it\'s
                    // inside the quoted argument.
                    target.mDatabind.jlWebView.loadUrl("javascript:loginWxSuccess('" + jsStringContent(GsonUtil.serializedToJson(value)) + "')")
                } else {
                    target.mDatabind.jlWebView.loadUrl("javascript:loginWxFail('" + jsStringContent(value) + "')")
                }
            }
        }
    }

    /** Escapes a value so it stays inside a single-quoted JavaScript string literal. */
    private fun jsStringContent(value: Any?): String =
        value.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
}
