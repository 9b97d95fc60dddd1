/*
 * Adds a bottom-aligned tip view showing HTML text to a FrameLayout, then schedules
 * ActivityViewRunnable on that view one second later. Nothing happens if the activity is already
 * finishing or destroyed.
 */
package app.core

import android.app.Activity
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.garrilix.common.R

class TipViewTask(
    private val activity: Activity,
    private val container: FrameLayout,
    private val html: String
) : NamedRunnable() {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // With attachToRoot false, the view gets FrameLayout.LayoutParams from the container
        // without being added yet; the cast below relies on that.
        val view = LayoutInflater.from(activity)
            .inflate(
                R.layout.video_tips_view,
                container,
                false
            )
        val titleTv = view.findViewById<TextView>(R.id.titleTv)
        titleTv.text = Html.fromHtml(html)
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.BOTTOM
        // The margin is in raw pixels.
        layoutParams.bottomMargin = 200
        view.layoutParams = layoutParams
        container.addView(view)
        view.postDelayed(ActivityViewRunnable(activity, view, 1), 1000L)

    }
}
