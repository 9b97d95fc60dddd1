/*
 * Builds the parameter map for an ad SDK and hands it, together with an adapter chosen by
 * reflection, to AdSdkFacade, and separately queues preload requests for reward, interstitial and
 * feed ad units. init reads AppConfigLoader.appConfig and AdConfigLoader.cachedConfig, and each id
 * it takes from the cached config falls back to a fixed string when the config, its aid_list or
 * the id itself is missing or empty. As a side effect, init also stores the cached config in
 * ToponIdProvider.adIdConfig. preload reads the same cached config and passes its list of requests
 * to AdSdkFacade.preload.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONException
import org.json.JSONObject

class AdSdkInitializer {
    // init flow: merge group config + user id + topon + tobid + gromore + fallbacks
    fun init(application: Application, initCallback: BaseItem) {
        // customGroup holds at most one entry, and it is added only when both the key and the
        // value are non-null.
        val customGroup = HashMap<String, Any>()
        val liuliang_group_key: String? = AppConfigLoader.appConfig.liuliang_group_key

        val liuliang_group_value: String? = AppConfigLoader.appConfig.liuliang_group_value

        if (liuliang_group_key != null && liuliang_group_value != null)
            customGroup.put(liuliang_group_key, liuliang_group_value)

        // These keys are what AdSdkFacade.init receives, and the map is typed to allow null
        // values.
        val map = HashMap<String, Any?>()
        map.put("ecpm_skip_threshold", AppConfigLoader.appConfig.jiliad_ecpm_skip_threshold)
        map.put("appName", "动物拯救计划")
        map.put("channel", ChannelDns.readChannel())
        map.put("userId", UserManager.getInstance().readUid())
        map.put("customGroup", customGroup)

        var topon_appId: String
        val adIdConfig = AdConfigLoader.cachedConfig
        // The config must be stored in ToponIdProvider before the check, because the else branch
        // reads the id through ToponIdProvider.adIdConfig rather than through the local variable.
        ToponIdProvider.adIdConfig = adIdConfig
        if (adIdConfig == null || adIdConfig.aid_list == null || TextUtils.isEmpty(ToponIdProvider.adIdConfig!!.topon_app_id))
            topon_appId = "YOUR_TOPON_APP_ID"
        else
            topon_appId = ToponIdProvider.adIdConfig!!.topon_app_id
        map.put("topon_appId", topon_appId)

        val topon_appKey: String
        val adIdConfig2 = AdConfigLoader.cachedConfig
        ToponIdProvider.adIdConfig = adIdConfig2
        if (adIdConfig2 == null || adIdConfig2.aid_list == null || TextUtils.isEmpty(ToponIdProvider.adIdConfig!!.topon_app_key))
            topon_appKey = "YOUR_TOPON_APP_KEY"
        else
            topon_appKey = ToponIdProvider.adIdConfig!!.topon_app_key
        map.put("topon_appKey", topon_appKey)

        map.put("tobid_appId", "YOUR_TOBID_APP_ID")

        val gromore_appId: String
        val adIdConfig3 = AdConfigLoader.cachedConfig
        // The GroMore id comes from aid_list.tT_app_id, whereas both Topon values come from
        // top-level fields of the config.
        if (adIdConfig3 == null || adIdConfig3.aid_list == null || TextUtils.isEmpty(adIdConfig3.aid_list!!.tT_app_id))
            gromore_appId = "YOUR_GROMORE_APP_ID"
        else
            gromore_appId = adIdConfig3.aid_list!!.tT_app_id
        map.put("gromore_appId", gromore_appId)

        // The local config is added only when an asset parses, so otherwise the key is simply
        // absent from the map.
        val customLocalConfig: JSONObject? = parseAssetsJson(application)
        if (customLocalConfig != null) map.put("gromore_customLocalConfig", customLocalConfig)

        // Create the adapter: ToponJlAdapter first, then GromoreAdapter, then OhayooAdapter, then fallback
        val adSdkInterface: AdSdkInterface = try {
            // Adapter classes are probed in priority order and the first that loads is used. If
            // none loads, NoOpAdProvider is used instead, so init still goes ahead.
            val adapterClass: Class<*>? = try {
                Class.forName("com.garrilix.topon.adapter.ToponJlAdapter")
            } catch (e: ClassNotFoundException) {
                try {
                    Class.forName("com.garrilix.gromore.adapter.GromoreAdapter")
                } catch (e2: ClassNotFoundException) {
                    try {
                        Class.forName("com.garrilix.ohayoo.adapter.OhayooAdapter")
                    } catch (e3: ClassNotFoundException) {
                        null
                    }
                }
            }
            (if (adapterClass != null) adapterClass.newInstance() else NoOpAdProvider()) as AdSdkInterface
        } catch (e: ReflectiveOperationException) {
            getTAG()
            // On any of these failures the callback gets code -1 and the method returns before
            // AdSdkFacade is touched, so its adapter keeps whatever value it already had.
            initCallback.onFail("-1", "广告SDK适配器创建失败")
            return
        } catch (e: RuntimeException) {
            getTAG()
            initCallback.onFail("-1", "广告SDK适配器创建失败")
            return
        } catch (e: LinkageError) {
            getTAG()
            initCallback.onFail("-1", "广告SDK适配器创建失败")
            return
        }

        // The adapter must be assigned before AdSdkFacade.init runs.
        AdSdkFacade.adapter = adSdkInterface
        AdSdkFacade.init(application, map, initCallback, AdManagerListener(), false)
    }

    /**
     * Reads the asset named by getFileNameByUrl one line at a time, joining the lines without
     * separators, and returns the parsed object. It returns null when the name is blank or the
     * text is not valid JSON, and an IOException is swallowed, after which whatever was read gets
     * parsed.
     */
    fun parseAssetsJson(context: Context): JSONObject? {
        val jsonStr = getFileNameByUrl("")
        if (jsonStr.isBlank()) return null
        val sb = StringBuilder()
        try {
            val open = context.assets.open(jsonStr)
            // use closes the reader and the underlying asset stream even when reading throws.
            BufferedReader(InputStreamReader(open, Charsets.UTF_8), 8192).use { reader ->
                var line: String?
                while (true) {
                    var readLine = reader.readLine()
                    line = readLine
                    if (readLine == null) {
                        break
                    }
                    sb.append(line)
                }
            }
        } catch (e: IOException) {
            getTAG()
            e.toString()
        }
        val jsonObject = try {
            JSONObject(sb.toString()).also {
                getTAG()
                it.toString()
            }
        } catch (e2: JSONException) {
            null
        }
        return jsonObject
    }

    fun preload(activity: Activity) {
        val adRequests = ArrayList<AdTypeRequest>()
        // The reward request carries three ids in this order: a fixed id, the skip id and the
        // five-second id, where each of the last two falls back when aid_list is absent or the id
        // is empty.
        adRequests.add(AdTypeRequest(
            AdType.REWARD,
            newArrayList(
                "YOUR_REWARD_AD_ID",
                if (AdConfigLoader.cachedConfig?.aid_list == null || TextUtils.isEmpty(AdConfigLoader.cachedConfig?.aid_list?.skip_reward_id)) "YOUR_REWARD_AD_ID" else AdConfigLoader.cachedConfig?.aid_list?.skip_reward_id,
                if (AdConfigLoader.cachedConfig?.aid_list == null || TextUtils.isEmpty(AdConfigLoader.cachedConfig?.aid_list?.five_s_reward_id)) "" else AdConfigLoader.cachedConfig?.aid_list?.five_s_reward_id
            )
        ))
        adRequests.add(AdTypeRequest(
            AdType.INTERFULL,
            newArrayList(
                if (AdConfigLoader.cachedConfig?.aid_list == null || TextUtils.isEmpty(AdConfigLoader.cachedConfig?.aid_list?.cqp_id)) "YOUR_INTERFULL_AD_ID" else AdConfigLoader.cachedConfig?.aid_list?.cqp_id
            )
        ))
        adRequests.add(AdTypeRequest(
            AdType.FEED,
            newArrayList(
                if (AdConfigLoader.cachedConfig?.aid_list == null || TextUtils.isEmpty(AdConfigLoader.cachedConfig?.aid_list?.feed_id)) "YOUR_FEED_AD_ID" else AdConfigLoader.cachedConfig?.aid_list?.feed_id
            )
        ))
        AdSdkFacade.preload(activity, adRequests)
    }

    /**
     * Returns the text after the last slash. For example, "a/b/c.json" has its last slash at index
     * 3, so the result is "c.json". A slash at index 0 or at the final position, as in "a/b/",
     * yields "".
     */
    fun getFileNameByUrl(url: String): String {
        if (TextUtils.isEmpty(url)) return ""
        var i = url.lastIndexOf("/")
        if (i > 0 && i < url.length - 1) {
            return url.substring(i + 1)
        }
        return ""
    }

    fun getTAG(): String {
        return "JLAd-AdSdkManager"
    }
}
