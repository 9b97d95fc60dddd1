package app.core

import android.widget.SeekBar
import com.garrilix.tool2.base.module.magnifier.scanview.NormalScanView

/** The magnifier's zoom bar: the bar's position is the camera zoom (0 at the left end, 1 at the right). */
class ScanSeekListener(private val view: NormalScanView) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (seekBar.max > 0) view.setZoom(progress.toFloat() / seekBar.max)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
