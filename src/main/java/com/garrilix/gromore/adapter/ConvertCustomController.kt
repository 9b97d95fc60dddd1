/*
 * Gives the ad SDK its privacy switches: every permission query answers false and every identifier
 * getter returns null, except the Android ID and OAID getters, which pass on the InfoProvider's
 * primary and secondary values.
 */
package com.garrilix.gromore.adapter

import app.core.InfoProvider
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig

/**
 * 自定义穿山甲私有信息封装
 */
class ConvertCustomController(val controller: InfoProvider) : TTCustomController() {

    override fun isCanUseLocation(): Boolean {
        return false
    }

    override fun getTTLocation(): LocationProvider? {
        return null
    }

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun getDevImei(): String? {
        return null
    }

    override fun isCanUseWifiState(): Boolean {
        return false
    }

    override fun getMacAddress(): String? {
        return null
    }

    override fun isCanUseWriteExternal(): Boolean {
        return false
    }

    /**
     * Returns the provider's primary value even though isCanUseAndroidId below answers false; a
     * null from the provider passes straight through.
     */
    override fun getAndroidId(): String? {
        return controller.primary
    }

    override fun isCanUseAndroidId(): Boolean {
        return false
    }

    /**
     * Returns the provider's secondary value unchanged, including null.
     */
    override fun getDevOaid(): String? {
        return controller.secondary
    }

    override fun alist(): Boolean {
        return false
    }

    /**
     * Builds a fresh map on every call. Every switch is the string "0" except
     * installUninstallListen, which is read from GromoreAdapter each time, so a change there shows
     * up on the next call.
     */
    override fun userPrivacyConfig(): Map<String, Any?> {
        val userPrivacyMap = HashMap<String, Any?>()
        userPrivacyMap["mcod"] = "0" // 合规：物理码【0：关闭获取】【1：开启获取】
        userPrivacyMap["mipaddr"] = "0" // 合规：IP数据【0：关闭获取】【1：开启获取】
        userPrivacyMap["installUninstallListen"] = GromoreAdapter.installUninstallListen // 合规：安装卸载监听【0：关闭监听】【1：开启监听】
        userPrivacyMap["wipaddr"] = "0" // 合规：IPV6【0：关闭获取】【1：开启获取】
        userPrivacyMap["uip"] = "0" // 合规：用户设置的IP数据【0：关闭获取】【1：开启获取】
        return userPrivacyMap
    }


    override fun isCanUsePermissionRecordAudio(): Boolean {
        return false
    }

    override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
        // Returns a new anonymous object on each call. It limits no personal ads, turns off
        // programmatic recommendation and OAID use, and supplies no custom app list or IMEI list.
        return object : IMediationPrivacyConfig {
            override fun isLimitPersonalAds(): Boolean {
                return false
            }

            override fun isProgrammaticRecommend(): Boolean {
                return false
            }

            override fun getCustomAppList(): List<String>? {
                return null
            }

            override fun getCustomDevImeis(): List<String>? {
                return null
            }

            override fun isCanUseOaid(): Boolean {
                return false
            }

        }
    }
}
