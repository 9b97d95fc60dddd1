/*
 * Sets up the tool SDK in stages. init puts a PlaceholderImpl controller in UrlConfig and stores
 * two name-to-class tables of JS bridge interfaces, plus a ToolJsBridgeFactory, in a
 * CollectionHolder kept by AppContextHolder. initHttp reads that controller, collects the app id
 * and channel, and fills AppGlobals, ToolHttpSettings and FlagHolder. postInit needs
 * AppGlobals.application from initHttp. openMainPage picks an H5 address and starts
 * ToolTabWebActivity with it, while setHttpEncryptData caches one EncryptBean per encryption type.
 */
package app.core

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.garrilix.lib_jlnet.bean.EncryptBean
import com.garrilix.lib_jlnet.constants.enums.EncryptType
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.tool2.base.module.web.jsinterface.ToolAndroidJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolChargeJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolDeviceJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolDsMagnifierJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolDsPrivacyJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolFocusJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolIconReplaceJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolMockJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolSaveJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolScanJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolStepJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolWifiJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ds.ToolAppJsInterface

/**
 * 工具 SDK 入口，负责初始化 JS 桥、HTTP 以及打开主页面。
 */
object ToolSdkEntry {

    /** 渠道名：返回空字符串。 */
    fun getChannelName(): String = ""

    /** 初始化：设置 controller，注册 JS 桥接口并保存配置。 */
    fun init(application: Application) {
        // The same controller instance goes into UrlConfig and into the bridge factory, so both
        // hold one shared object.
        val controller = PlaceholderImpl()
        UrlConfig.mController = controller
        // Interface classes keyed by bridge name; this table is stored as indexMap and the next
        // one as nameMap.
        val indexInterfaces = hashMapOf<String, Class<*>>(
            "android" to ToolAndroidJsInterface::class.java,
            "step" to ToolStepJsInterface::class.java,
            "wifi" to ToolWifiJsInterface::class.java,
            "scan" to ToolScanJsInterface::class.java,
            "save" to ToolSaveJsInterface::class.java,
            "charge" to ToolChargeJsInterface::class.java,
            "device" to ToolDeviceJsInterface::class.java,
            "mock" to ToolMockJsInterface::class.java,
            "focus" to ToolFocusJsInterface::class.java
        )
        val nameInterfaces = hashMapOf<String, Class<*>>(
            "app" to ToolAppJsInterface::class.java,
            "magnifier" to ToolDsMagnifierJsInterface::class.java,
            "privacy" to ToolDsPrivacyJsInterface::class.java,
            "iconReplace" to ToolIconReplaceJsInterface::class.java
        )
        val hybridInterfaces = emptyMap<String, Class<*>>()
        val encryptInterfaces = emptyMap<String, Class<*>>()
        val bridgeFactory = ToolJsBridgeFactory(controller)
        val sharedStore = CollectionHolder(3)
        sharedStore.list = bridgeFactory
        sharedStore.indexMap = indexInterfaces
        sharedStore.nameMap = nameInterfaces
        // The context and the holder are published only after the holder has its factory and both
        // maps.
        AppContextHolder.context = application
        AppContextHolder.config = sharedStore
    }

    /** 初始化 HTTP：写入 AppGlobals、ToolHttpSettings、FlagHolder 等。 */
    fun initHttp(context: Application, url: String, isDebug: Boolean) {
        // 读取 mController，未初始化时抛出异常
        UrlConfig.mController
        // A missing app id becomes an empty string rather than null in AppGlobals.
        val appId = AppConfig.appId ?: ""
        UrlConfig.mController
        ChannelDns.getInstance()
        val channel = ChannelDns.readChannel() ?: ""
        val dns = ChannelDns()
        AppGlobals.application = context
        ToolHttpSettings.debug = isDebug
        ToolHttpSettings.url = url
        ToolHttpSettings.applyUrl(url)
        FlagHolder.setDebug(isDebug)
        AppGlobals.appId = appId
        AppGlobals.channel = channel
        AppGlobals.helper = dns
    }

    fun openMainPage(context: Context) {
        val params = mapOf(
            "toolH5Url" to (AppConfigLoader.appConfig?.toolH5Url ?: ""),
            "channelName" to getChannelName()
        )
        // Both values come from the map just built: toolH5Url is an empty string when no app
        // config is loaded, and channelName is always empty from getChannelName.
        val h5Url = params["toolH5Url"] as? String
        val channelKey = params["channelName"] as? String
        UrlConfig.channel = channelKey

        // params holds only the two keys above, so this lookup and the one for oss_auth_url give
        // null, and both OssConfig fields are set to empty strings.
        val region = params["oss_region"] as? String
        OssConfig.region = region ?: ""

        val authUrl = params["oss_auth_url"] as? String
        OssConfig.authUrl = authUrl ?: ""

        val channelUrl = UrlConfig.channelUrls[channelKey]
        val configUrl = if (!TextUtils.isEmpty(channelUrl)) channelUrl!! else ""
        // The configured H5 URL comes first, then the per-channel URL, then the built-in default;
        // for example, toolH5Url "" with no channelUrls entry for "" gives the default.
        val finalUrl = if (TextUtils.isEmpty(h5Url)) {
            if (!TextUtils.isEmpty(configUrl)) configUrl else "https://tool.example/auto-tools-components/ji_bu_prod/#/"
        } else {
            h5Url ?: ""
        }
        ToolTabWebActivity.start(context, finalUrl)
    }

    fun postInit() {
        val application = AppGlobals.application
        // initHttp must run first so that AppGlobals.application is set; the user agent is built
        // only while the cached value is empty, so later calls keep the first one.
        if (TextUtils.isEmpty(CommonParamsCache.userAgent)) {
            CommonParamsCache.userAgent = DeviceInfo().getUserAgent(application)
        }
    }

    /** 设置 HTTP 加密数据。 */
    fun setHttpEncryptData(
        cKey: String,
        sKey: String,
        flag: Int,
        versionCode: Int,
        base64ReplaceKey: String,
        base64ReplaceValue: String,
        models: Int
    ) {
        // models 1 selects APPCONFIG, 2 selects WITHDRAWAL, and any other value, such as 0, falls
        // back to NORMAL.
        val encryptType = when (models) {
            1 -> EncryptType.APPCONFIG
            2 -> EncryptType.WITHDRAWAL
            else -> EncryptType.NORMAL
        }
        val encryptBean = EncryptBean(cKey, sKey, flag, versionCode, base64ReplaceKey, base64ReplaceValue)
        // The bean is stored under the flag of its type, so each encryption type keeps its own
        // keys.
        AppGlobals.cache.put(encryptType.flag, encryptBean)
    }
}
