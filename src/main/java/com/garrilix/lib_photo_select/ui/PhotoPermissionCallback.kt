/*
 * Handles the result of the fragment's media permission request. When every permission is granted,
 * it sets up the recycler as a three-column grid and builds a ToolMediaListAdapter over the
 * fragment's selectedMedia. It then links list preloading to loadNextPage and, in the fragment's
 * lifecycle scope, creates the PictureSelector loader and requests the first page. If any
 * permission is refused, it shows the denial dialog. fragment.loader is lateinit and is assigned
 * only in this coroutine, so loadNextPage can work only after that coroutine has run.
 */
package com.garrilix.lib_photo_select.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core.OnItemClickListener
import app.core.PermissionCallback2
import app.core.PermissionRequest
import app.core.PhotoSelectResultListener
import com.garrilix.lib_photo_select.adapter.ToolMediaListAdapter
import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment.Companion.DEFAULT_MODE
import com.garrilix.tool2.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.utils.DensityUtil
import kotlinx.coroutines.launch

class PhotoPermissionCallback(val fragment: ToolLibPhotoSelectFragment) : PermissionCallback2 {
    override fun onGranted(permissions: List<String>, all: Boolean) {
        // If `all` is false, the recycler is left without a layout manager or adapter, and only
        // the denial dialog is shown.
        if (all) {
            fragment.mDatabind.recycler.addItemDecoration(
                GridSpacingItemDecoration(3, DensityUtil.dip2px(fragment.getActivity(), 1f), false)
            )
            fragment.mDatabind.recycler.setEnabledLoadMore(true)
            fragment.mDatabind.recycler.layoutManager = GridLayoutManager(fragment.getActivity(), 3)
            (fragment.mDatabind.recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            fragment.mDatabind.recycler.itemAnimator?.changeDuration = 0
            fragment.adapter = ToolMediaListAdapter()
            fragment.adapter?.maxSelectCount = fragment.maxSelectCount
            fragment.adapter?.apply {
                selectedIcon = R.mipmap.lib_icon_photo_select
                unselectedIcon = R.mipmap.lib_icon_photo_un_select
            }
            // With the fragment's default maxSelectCount of 9, selectMode becomes 1. A limit of 1
            // gives 0.
            fragment.adapter?.selectMode = if (fragment.adapter!!.maxSelectCount > 1) 1 else 0
            // This is the same list object the fragment keeps, not a copy, so items the fragment
            // adds to it are what the adapter binds.
            fragment.adapter?.mediaList = fragment.selectedMedia
            fragment.adapter?.clickListener = OnItemClickListener(fragment)
            fragment.mDatabind.recycler.setAdapter(fragment.adapter)
            fragment.mDatabind.recycler.setOnRecyclerViewPreloadListener {
                ToolLibPhotoSelectFragment.loadNextPage(fragment)
            }
            // Data source type for PictureSelector: image, video, audio, otherwise all
            when (fragment.mediaType()) {
                // For example, a subclass whose mediaType() returns 1 gets data source 2.
                DEFAULT_MODE -> 1
                1 -> 2
                2 -> 3
                else -> {
                    0
                }
            }.also { mimeType ->
                fragment.lifecycleScope.launch {
                    fragment.loader = PictureSelector.create(fragment.getActivity()
                    )
                        .dataSource(mimeType).buildMediaLoader()
                    // The first request uses fragment.page, which starts at 1. Results go to
                    // PhotoSelectResultListener built on the fragment.
                    fragment.loader.loadPageMediaData(-1, fragment.page, fragment.pageSize,
                        PhotoSelectResultListener(fragment))
                }
            }
        } else {
            PermissionRequest.showDeniedDialog(fragment.requireActivity(), permissions)
        }
    }
}
