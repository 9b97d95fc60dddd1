/*
 * Sends class-based events to one of four MultiModeList routers, chosen by the target class's
 * supertype, and clears all four together. The routers are lateinit, so they must be assigned
 * before clear2 or dispatchByClass runs, or the access throws.
 */
package app.core

import com.luck.picture.libTool.adapter.MediaPreviewAdapter
import com.luck.picture.libTool.adapter.base.BaseListViewHolder
import com.luck.picture.libTool.adapter.base.BaseMediaListAdapter
import com.luck.picture.libTool.adapter.base.BasePreviewMediaHolder
import com.luck.picture.libTool.base.BaseSelectorFragment

class SelectorRouter(capacity: Int) : SurfaceCallbackList(capacity) {
    override fun clear2() {
        jumpRouter.clear2()
        mediaAdapterRouter.clear2()
        fragmentRouter.clear2()
        holderRouter.clear2()
    }

    /**
     * Checks run top to bottom and the first match wins. A class that is both a
     * BaseSelectorFragment and a holder type goes only to fragmentRouter.
     */
    fun dispatchByClass(targetClass: Class<*>) {
        if (EmptyMarker2::class.java.isAssignableFrom(targetClass) || EmptyTag::class.java.isAssignableFrom(targetClass) ||
            ListenerMarker::class.java.isAssignableFrom(targetClass)
        ) {
            jumpRouter.forwardEvent(targetClass)
        } else if (BaseSelectorFragment::class.java.isAssignableFrom(targetClass)) {
            fragmentRouter.forwardEvent(targetClass)
        } else if (BaseListViewHolder::class.java.isAssignableFrom(targetClass) ||
            BasePreviewMediaHolder::class.java.isAssignableFrom(targetClass)
        ) {
            holderRouter.forwardEvent(targetClass)
        } else if (BaseMediaListAdapter::class.java.isAssignableFrom(targetClass) ||
            MediaPreviewAdapter::class.java.isAssignableFrom(targetClass)
        ) {
            mediaAdapterRouter.forwardEvent(targetClass)
        } else {
            // A class matching no group throws IllegalStateException naming that class.
            error("$targetClass not found")
        }
    }

    /**
     * Receives classes assignable to EmptyMarker2, EmptyTag or ListenerMarker.
     */
    lateinit var jumpRouter: MultiModeList
    lateinit var mediaAdapterRouter: MultiModeList
    lateinit var fragmentRouter: MultiModeList
    lateinit var holderRouter: MultiModeList
}
