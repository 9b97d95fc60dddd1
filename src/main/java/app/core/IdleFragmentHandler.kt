/*
 * Runs one piece of fragment work when the message queue goes idle. Type 0 means the fragment must
 * be a SelectorMainFragment, and any other type means a SelectorPreviewFragment; a mismatched pair
 * fails with ClassCastException.
 */
package app.core

import android.os.MessageQueue

import com.luck.picture.libTool.SelectorMainFragment
import com.luck.picture.libTool.SelectorPreviewFragment
import com.luck.picture.libTool.adapter.PreviewAudioHolder
import com.luck.picture.libTool.adapter.PreviewVideoHolder
import com.luck.picture.libTool.base.BaseSelectorFragment

class IdleFragmentHandler(val fragment: BaseSelectorFragment, val type: Int) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        if (this.type == 0) {
            val mainFragment = this.fragment as SelectorMainFragment
            mainFragment.Җ().ᇈ()
            mainFragment.Җ().ඇ(mainFragment.ও().ඇ)
        } else {
            val f = this.fragment as SelectorPreviewFragment
            // Looks up the holder at the currentItem index.
            val holder = f.ଘ().ඇ(f.ኽ().currentItem)
            if (holder is PreviewVideoHolder) {
                throw NullPointerException()
            }
            if (holder is PreviewAudioHolder) {
                throw NullPointerException()
            }
        }
        // Returning false removes this handler from the queue after its single run.
        return false
    }
}
