/*
 * Exposes one JavaScript-callable method that fills a DeviceInfoBean through DeviceInfoFiller's
 * system, storage and memory, and screen steps, adds boot timing, and returns the bean as Gson
 * JSON.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.os.SystemClock
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.core.DeviceInfoFiller
import com.google.gson.Gson
import com.garrilix.tool2.base.bean.DeviceInfoBean

/**
 * 设备信息能力
 */
class ToolDeviceJsInterface(val webView: WebView, val activity: FragmentActivity) {

    @JavascriptInterface
    open fun getDeviceInfo(): String {
        //获取设备信息
        val deviceInfoBean = DeviceInfoBean()
        DeviceInfoFiller.fillSystemInfo(deviceInfoBean)
        DeviceInfoFiller.fillStorageAndMemoryInfo(deviceInfoBean,activity)
        DeviceInfoFiller.fillScreenInfo(deviceInfoBean,activity)
        val bootTime = SystemClock.elapsedRealtime() //开机时间
        // The wall-clock moment of boot is now minus elapsed time, e.g. 1,000,000 − 200,000 =
        // 800,000 ms.
        deviceInfoBean.lastBootTime=System.currentTimeMillis() - bootTime//上次开机时间
        deviceInfoBean.bootDuration=bootTime//系统运行的时间
        return Gson().toJson(deviceInfoBean)
    }
}
