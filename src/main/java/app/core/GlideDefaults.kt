/*
 * Holds two Glide RequestOptions presets that use a gray or a white color as the placeholder,
 * error and fallback image.
 */
package app.core

import com.bumptech.glide.request.RequestOptions
import com.example.library_mvvm.R

object GlideDefaults {
    private val defaultRequestOptions = RequestOptions()
        .placeholder(R.color.gray)
        .error(R.color.gray)
        .fallback(R.color.gray)

    private val specificDrawableOptions = RequestOptions()
        .placeholder(R.color.white)
        .error(R.color.white)
        .fallback(R.color.white)
}
