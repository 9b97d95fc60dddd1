/*
 * Starts LibScanActivity with the given LibScanView class stored under the "overViewClass" extra,
 * which putExtra accepts because Class is Serializable.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.garrilix.lib_scan.LibScanActivity
import com.garrilix.lib_scan.LibScanView

open class ScanLauncher2 {

    fun start(context: Context, clazz: Class<LibScanView>) {
        val intent = Intent(context, LibScanActivity::class.java)
        intent.putExtra("overViewClass", clazz)
        context.startActivity(intent)
    }

}
