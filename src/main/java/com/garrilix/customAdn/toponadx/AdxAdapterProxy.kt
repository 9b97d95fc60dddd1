/*
 * Bridges the mediation SDK's custom-network init hook to ATSDK. It reports the ATSDK version,
 * then applies privacy settings, initializes and starts ATSDK with the config's app id and key,
 * and signals success.
 */
package com.garrilix.customAdn.toponadx

import android.content.Context

import com.anythink.core.api.ATSDK
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig

/**
 * 用于adapter与tt平台桥接，为ADN的初始化、广告事件回传提供了API
 */
class AdxAdapterProxy : MediationCustomInitLoader() {
    val TAG = "adn_AdxAdapterProxy"
    /**
     * 获取协议方的SDK版本号
     */
    override fun getNetworkSdkVersion(): String {
        return ATSDK.getSDKVersionName()
    }
    /**
     * 初始化渠道谈方的SDK
     * @param context 上下文对象
     * @param config     初始化所需的AppId和AppKey，可能为空
     */
    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        extra: Map<String, Any>?
    ) {
        // A null config or a missing id or key falls back to an empty string instead of stopping
        // initialization.
        val appId = config?.getAppId() ?: ""
        val appKey = config?.getAppKey() ?: ""
        context.toString()
        extra.toString()

        ATSDK.setPersonalizedAdStatus(2)
        // Names the device-information keys ATSDK is told not to upload; this and the
        // personalization status are set before init and start.
        ATSDK.deniedUploadDeviceInfo(
            "android_id",
            "mcc",
            "mnc",
            "network_type",
            "it_src",
            "imei",
            "imsi",
            "mac",
            "oaid",
            "wifi_name",
            "ip_v4",
            "ip_v6"
        )

        ATSDK.init(context, appId, appKey)
        ATSDK.start()

        // Success is reported as soon as start returns; no ATSDK callback is awaited first.
        callInitSuccess()
    }
}
