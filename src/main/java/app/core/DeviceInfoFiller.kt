/*
 * Copies platform facts into a caller-supplied `DeviceInfoBean`, with one method per group of
 * fields. Each method runs inside `info.run`, so the assignments go onto the bean and the method
 * returns Unit. The methods share no state and need no call order, so a caller may use any subset
 * of them.
 */
package app.core

import android.app.ActivityManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.DisplayMetrics
import androidx.fragment.app.FragmentActivity
import com.garrilix.tool2.base.bean.DeviceInfoBean
import me.hgj.jetpackmvvm.ext.util.getWindowManager as getSystemWindowManager

/**
 * Fills a [DeviceInfoBean] with system, screen, storage and memory details.
 */
object DeviceInfoFiller {

    fun fillSystemInfo(info: DeviceInfoBean) = info.run {
        system = "Android"
        systemVersion = Build.VERSION.RELEASE
        // A null model gives an empty string, and a non-null model is trimmed first.
        deviceModel = Build.MODEL?.trim()?.replace(Regex(""), "") ?: ""
        deviceBrand = Build.BRAND
        // The first entry of SUPPORTED_ABIS is the device's most preferred ABI.
        cpuABI = Build.SUPPORTED_ABIS[0]
    }

    @Suppress("DEPRECATION")
    fun fillScreenInfo(info: DeviceInfoBean, context: FragmentActivity) = info.run {
        val dm = DisplayMetrics()
        // If the window manager or display is null, `dm` keeps its zero defaults, so width and
        // height are recorded as 0.
        context.getSystemWindowManager()?.defaultDisplay?.getMetrics(dm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
    }

    fun fillStorageAndMemoryInfo(info: DeviceInfoBean, context: FragmentActivity) = info.run {
        // External (SD card) storage information
        val sdcardStatFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        // Values are widened to Long before they are multiplied, because Int would overflow:
        // 4096-byte blocks × 30,000,000 blocks = 122,880,000,000 bytes.
        val sdcardBlockSize = sdcardStatFs.blockSize.toLong()
        val sdcardTotalBlocks = sdcardStatFs.blockCount.toLong()
        val sdcardAvailableBlocks = sdcardStatFs.availableBlocks.toLong()

        // Total and available external storage in bytes
        totalStorage = sdcardTotalBlocks * sdcardBlockSize
        availableStorage = sdcardAvailableBlocks * sdcardBlockSize

        // RAM information
        val manager =
            context.getSystemService(FragmentActivity.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(memoryInfo)

        // Both values come from ActivityManager.MemoryInfo and are in bytes.
        totalRAM = memoryInfo.totalMem
        availableRAM = memoryInfo.availMem
    }
}
