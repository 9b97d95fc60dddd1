/*
 * Implements PictureSelector's ImageEngine with Glide and also acts as its external preview
 * listener, whose handlers do nothing. Each load first passes the context to
 * ActivityCompatHelper.assertValidRequest and returns silently if that fails. It then builds a
 * Glide request shaped for its use: unsized, bounded by the caller, an album cover, or a grid
 * cell. The companion holds a lazily created shared engine, plus two static helpers that measure a
 * TextView's text and cap the result by the view's size minus the given arguments.
 */
package app.core

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.libTool.SelectorPreviewFragment
import java.util.Collections
import kotlin.math.abs

class PictureImageEngine() : ImageEngine, OnExternalPreviewEventListener {

    constructor(fragment: SelectorPreviewFragment) : this()

    companion object {
        // Filled lazily by getInstance; @JvmField exposes it to Java as a plain static field that
        // can also be assigned directly.
        @JvmField
        var instance: PictureImageEngine? = null

        @JvmField
        var pendingInstance: PictureImageEngine? = null

        // Built eagerly and kept separate from the lazily created instance.
        @JvmField
        val DEFAULT = PictureImageEngine()

        /**
         * 获取单例
         */
        @JvmStatic
        fun getInstance(): PictureImageEngine? {
            if (instance == null) {
                synchronized(PictureImageEngine::class.java) {
                    // Repeated inside the lock so a thread that waited there does not replace an
                    // engine that another thread has just created.
                    if (instance == null) {
                        instance = PictureImageEngine()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun measureTextWidth(
            textView: TextView?,
            left: Int,
            right: Int,
            top: Int,
            bottom: Int,
        ): Float {
            // compute text width
            if (textView == null) {
                return 0F
            }
            var textWidth = 0F
            val stringValue = textView.getText().toString()
            // For multi-line text, the result is the widest line; for example, lines measuring 40,
            // 95 and 60 give 95.
            if (stringValue.contains("\n")) {
                // A trailing newline's empty pieces are dropped; empty lines in the middle stay
                // and measure 0.
                val singleLineArr = stringValue.split("\n".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val size = singleLineArr.size
                val array = ArrayList<Float>(size)
                for (i in 0..<size) {
                    val measureText = textView.paint.measureText(singleLineArr[i])
                    array.add(measureText)
                }
                textWidth = Collections.max(array)
            } else {
                textWidth = textView.paint.measureText(stringValue)
            }
            // All four arguments are subtracted from the width; for example, width 300 with 10,
            // 10, 0, 0 gives a cap of 280.
            val maxWidth = textView.width - left - right - top - bottom
            if (textWidth > maxWidth) {
                textWidth = maxWidth.toFloat()
            }
            return textWidth
        }

        @JvmStatic
        fun measureTextHeight(
            textView: TextView?,
            left: Int,
            right: Int,
            top: Int,
            bottom: Int,
        ): Float {
            // compute text height
            if (textView == null) {
                return 0F
            }
            var textHeight: Float
            val fm = textView.paint.getFontMetrics()
            // One line's extent (bottom minus top of the font metrics) times lineCount; for
            // example, an extent of 20 over 3 lines gives 60. lineCount is 0 before layout, which
            // gives 0.
            textHeight = abs(fm.bottom - fm.top) * textView.lineCount
            val maxHeight = textView.height - left - right - top - bottom
            if (textHeight > maxHeight) {
                textHeight = maxHeight.toFloat()
            }
            return textHeight
        }
    }

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // The bitmap is sized to 180x180 and then scaled by 0.5. The center crop runs before
        // RoundedCorners(8), so the corners are cut on the cropped square.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells are fixed at 200x200 and center-cropped, so every thumbnail fills the same
        // square whatever the source's aspect ratio.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .into(imageView)
    }

    override fun pauseRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Acts on the RequestManager Glide ties to this context, so it affects every load started
        // with that context.
        Glide.with(context!!).pauseRequests()
    }

    override fun resumeRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context!!).resumeRequests()
    }

    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
        return false
    }

    override fun onPreviewDelete(position: Int) {

    }
}
