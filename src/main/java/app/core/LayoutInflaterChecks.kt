package app.core

import android.view.LayoutInflater

object LayoutInflaterChecks {

    /**
     * Static so Java callers can use it; it has no effect on the inflater.
     */
    @JvmStatic
    fun __constructor__(original: LayoutInflater) {
        // Accepts the inflater and does nothing with it.
    }

}
