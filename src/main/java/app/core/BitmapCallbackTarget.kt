/*
 * Adapts Glide's CustomTarget to two lambdas. A loaded bitmap goes to onSuccess, and a failed load
 * runs the base handler and then onFailure. onLoadCleared does nothing because the target keeps no
 * bitmap of its own.
 */
package app.core

import android.graphics.Bitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapCallbackTarget(
        private val onFailure: () -> Unit,
        private val onSuccess: (Bitmap) -> Unit
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onSuccess.invoke(resource)
    }

    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}

    override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
        super.onLoadFailed(errorDrawable)
        onFailure.invoke()
    }
}
