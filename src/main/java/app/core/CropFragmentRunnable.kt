/*
 * Runs one of three steps on a crop screen, chosen by kind. 0 caps the crop view's bitmap size at
 * the larger side of the crop container. 1 thickens the overlay's corner strokes and lengthens its
 * corner touch area through reflection. Any other value ends the host activity with a success
 * result.
 */
package app.core

import android.app.Activity
import android.graphics.Paint
import com.garrilix.tool2.base.module.camera.fragment.ToolImageCropFragment
import java.lang.reflect.Field
import kotlin.math.max

class CropFragmentRunnable(private val fragment: ToolImageCropFragment, private val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Example: a 1080x1920 container gives a cap of 1920. If the container has not
                // been laid out yet, both sizes are 0.
                fragment.cropImageView.setMaxBitmapSize(
                    max(
                        fragment.uCropView.width,
                        fragment.uCropView.height
                    )
                )
            }
            1 -> {
                // Private fields of the overlay are adjusted by reflection; failures are ignored
                runCatching {
                    val paintField: Field =
                        fragment.overlayView
                            .javaClass.getDeclaredField("mCropFrameCornersPaint")
                    paintField.isAccessible = true
                    val paint = paintField[fragment.overlayView] as Paint
                    // dpToPx's result is turned into a float here because a Paint stroke width is
                    // a float.
                    paint.strokeWidth =
                        DiagnosticStats.dpToPx(fragment.context, 5f).toFloat()
                    val touchAreaLenField: Field =
                        fragment.overlayView
                            .javaClass.getDeclaredField("mCropRectCornerTouchAreaLineLength")
                    touchAreaLenField.isAccessible = true
                    // The touch length is stored exactly as dpToPx returns it. If that value does
                    // not fit the field's type, set throws and runCatching drops the error.
                    touchAreaLenField[fragment.overlayView] =
                        DiagnosticStats.dpToPx(fragment.context, 30f)
                }

            }
            else -> {
                // activity is null once detached, and then both calls do nothing.
                fragment.activity?.setResult(Activity.RESULT_OK)
                fragment.activity?.finish()
            }
        }
    }
}
