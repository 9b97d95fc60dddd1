/*
 * A single View.OnClickListener that serves several buttons of SelectorMainFragment, with
 * clickType, fixed when constructed, picking the action. Types 2, 5 and 7 pass the click on to
 * other views of the fragment; type 1 opens a preview of the media list; any value above 7 or
 * below 0 treats two taps within 500 ms as a request to scroll to the top.
 */
package app.core

import android.os.SystemClock
import android.view.View
import com.luck.picture.libTool.SelectorMainFragment
import com.luck.picture.libTool.SelectorPreviewFragment
import com.luck.picture.libTool.entity.LocalMedia

/**
 * Click handlers of [SelectorMainFragment]; [clickType] selects the action.
 */
class SelectorClickListener(
        val fragment: SelectorMainFragment, val clickType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                // Toggle the original-image flag
                val model = fragment.ࠕ()
                // The new value is the inverse of the clicked view's current selected state; the
                // view's own state is not changed here.
                val selected = !v.isSelected
                model.ඇ.getLiveData<Boolean>("key_original_live_data").value = selected
            }
            // The preview opens only when PermissionUtils2.isGranted() returns false.
            1 -> if (!PermissionUtils2.isGranted()) {
                val medias = fragment.ϡ() as ArrayList<LocalMedia>
                val position = fragment.Җ().index

                // The request starts at page 0 and marks fromSelected; source is a fresh
                // ArrayList, so later changes to the fragment's list do not alter it.
                val request = PreviewRequest()
                request.position = position
                request.page = 0
                request.bucket = fragment.ও().bucket
                request.fromSelected = true
                request.totalCount = fragment.ኽ().count
                val config = fragment.ߦ
                request.listSize = medias.size
                request.source = ArrayList(medias)
                config.previewRequest = request

                // The fragment class is registered before an instance is created and added under
                // its own tag.
                config.registry.register(SelectorPreviewFragment::class.java)
                val previewFragment = ModeLogger.createInstance(SelectorPreviewFragment::class.java) as SelectorPreviewFragment
                val fragmentTag = previewFragment.getFragmentTag()
                PreviewFragmentHelper.addPreviewFragment(fragment.requireActivity(), fragmentTag, previewFragment)
            }
            2 -> fragment.ԩ?.performClick()
            3 -> {
                fragment.`؋`()
            }
            4 -> {
                fragment.ሶ()
            }
            5 -> fragment.`؋`?.performClick()
            6 -> {
                // Show the album popup only when the album list is not empty.
                if (fragment.ఐ().albums().list.isNotEmpty()) {
                    // Nothing is shown if the anchor view is null, even when albums exist.
                    fragment.Җ?.let { anchorView ->
                        fragment.ఐ().apply {
                            showAsDropDown(anchorView)
                        }
                    }
                }
            }
            7 -> {
                fragment.ሶ?.performClick()
            }
            else -> {
                // A double click within 500 ms scrolls the list back to the top
                if (SystemClock.uptimeMillis() - fragment.љ < 500 && fragment.ኽ().items.isNotEmpty()) {
                    val size = fragment.ኽ().items.size
                    val config = fragment.ߦ
                    if (size > config.scrollTarget * 2) {
                        // Jump close to the top first, then scroll smoothly the rest of the way.
                        fragment.ඬ().scrollToPosition(config.scrollTarget)
                        // Posted so the smooth scroll starts after the jump has been handled, not
                        // in the same call.
                        fragment.ඬ().post {
                            // scroll to top
                            fragment.ඬ().smoothScrollToPosition(0)
                        }
                    } else {
                        fragment.ඬ().smoothScrollToPosition(0)
                    }
                } else {
                    // A double tap does not store a new time, so a third tap within 500 ms of the
                    // stored one scrolls again.
                    fragment.љ = SystemClock.uptimeMillis()
                }
            }
        }
    }
}
