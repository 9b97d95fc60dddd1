package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Glide target of ImageLoader2.loadBitmap: the loaded bitmap goes to onReady, a failed load to onFail. */
class BitmapLoadTarget(
    private val onFail: () -> Unit,
    private val onReady: (Bitmap) -> Unit,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onReady(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onFail()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
