/*
 * Shows a drop-down album list under an anchor view over a dimming mask. The constructor builds
 * the views from the latest picker options and attaches a MediaAlbumAdapter; loadAlbums fills its
 * ရ list and ߦ map, which updateSelection and getAlbumById then read. showAsDropDown and dismiss
 * run opposite animations and share the dismissing flag, and the window actually closes only in
 * finishDismiss.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garrilix.tool2.R
import com.luck.picture.libTool.adapter.MediaAlbumAdapter
import com.luck.picture.libTool.config.LayoutSource
import com.luck.picture.libTool.entity.LocalMedia
import com.luck.picture.libTool.widget.WrapContentLinearLayoutManager

class AlbumPopupWindow(context: Context) : PopupWindow() {

    /**
     * Above this many albums passed to loadAlbums, the list height is capped at 60% of the screen
     * height.
     */
    val maxVisibleCount = 10
    lateinit var mediaAlbumAdapter: MediaAlbumAdapter
    val bodyLayout: ViewGroup
    var dismissing = false
    val rvList: RecyclerView
    val maskView: View
    var dismissListener: SelectorFragmentHelper? = null

    init {
        val config = PictureConfigManager.getInstance().lastConfig
        // A layout set for LayoutSource.ALBUM_WINDOW in the options replaces the default one; it
        // must contain every view ID looked up below.
        val layoutId = config.layouts[LayoutSource.ALBUM_WINDOW] ?: R.layout.t2_ps_album_window
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        bodyLayout = contentView.findViewById(R.id.round_group)
        val rootView: RelativeLayout = contentView.findViewById(R.id.rootView)
        rvList = contentView.findViewById(R.id.album_list)
        maskView = contentView.findViewById(R.id.view_mask)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = 0
        isFocusable = true
        isOutsideTouchable = true

        update()
        rootView.setOnClickListener(ActionClickListener(this, 0))
        maskView.setOnClickListener(ActionClickListener(this, 1))
        rvList.apply {
            layoutManager = WrapContentLinearLayoutManager(this.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
            mediaAlbumAdapter = MediaAlbumAdapter().apply {
                ᇈ = config
                ရ = arrayListOf()
                ߦ = linkedMapOf()
            }
            adapter = mediaAlbumAdapter
        }

    }

    override fun dismiss() {
        // Repeat calls during the close animation are ignored, so the arrow update, the animation
        // and the delayed close start only once.
        if (dismissing)return
        dismissing = true
        dismissListener?.rotateArrow(false)
        val animation = AnimationUtils.loadAnimation(bodyLayout.context, R.anim.ps_anim_album_dismiss)
        bodyLayout.startAnimation(animation)
        // bodyLayout.animation is the one just started, so the mask fade and the delayed close
        // both follow its duration.
        maskView.animate().alpha(0.0f).setDuration(bodyLayout.animation.duration).start()
        bodyLayout.postDelayed(ActionRunnable5(this, 5), bodyLayout.animation.duration)
    }

    fun finishDismiss() {
        // Closes the window for real and clears the flag so dismiss works again after the next
        // opening.
        super.dismiss()
        dismissing = false
    }

    override fun showAsDropDown(anchor: View) {
        super.showAsDropDown(anchor)
        dismissing = false
        dismissListener?.rotateArrow(true)

        val animation: Animation =
                AnimationUtils.loadAnimation(anchor.context, R.anim.ps_anim_album_show)
        bodyLayout.startAnimation(animation)

        maskView.animate().alpha(1.0f).setDuration(bodyLayout.animation.duration).start()
    }

    fun loadAlbums(albumList: List<ConfigEntry>) {
        mediaAlbumAdapter.apply {
            val localAlbumList = ရ
            // Appends to the entries already held, then indexes all of them by timestamp; entries
            // that share a timestamp leave only the last one in ߦ.
            localAlbumList.addAll(albumList)
            for (localMediaFolder in localAlbumList) {
                ߦ[localMediaFolder.timestamp] = localMediaFolder
            }
            notifyItemRangeChanged(0, localAlbumList.size)
        }
        rvList.apply {
            val maxHeight = (ScreenUtils.getScreenHeight(context) * 0.6).toInt()
            // Example: on a 2000 px tall screen, 10 albums wrap their content while 11 fix the
            // height at 1200 px.
            layoutParams.height = if (albumList.size <= maxVisibleCount) ViewGroup.LayoutParams.WRAP_CONTENT else maxHeight
        }
    }

    /**
     * Marks a folder visible when some media's ժ equals its value, or when it isUnset and result
     * is non-empty; with an empty result every folder ends up hidden.
     */
    fun updateSelection(result: ArrayList<LocalMedia>) {
        for ((index, localMediaFolder) in mediaAlbumAdapter.ရ.withIndex()) {
            localMediaFolder.visible = false
            mediaAlbumAdapter.notifyItemChanged(index)
            for (media in result) {
                if (TextUtils.equals(localMediaFolder.value, media.ժ) || localMediaFolder.isUnset) {
                    localMediaFolder.visible = true
                    mediaAlbumAdapter.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    fun getAlbumById(albumId: Long): ConfigEntry? {
        // Null when no loaded folder has this timestamp.
        return mediaAlbumAdapter.ߦ[albumId]
    }

}
