/*
 * Resolves host names for OkHttp with the system resolver, reads the app's channel label from its
 * installed APK, and reports a launch event once. readChannel finds the APK path and passes the
 * file to ErrorReporter.readApkChannel. It then parses the returned JSON into a string map and
 * takes its "channel" entry. The launch flag lives in the companion object, so every instance
 * shares it.
 */
package app.core

import android.text.TextUtils
import com.garrilix.common.app.JlApp
import java.io.File
import java.net.InetAddress
import java.util.HashMap
import okhttp3.Dns
import org.json.JSONException
import org.json.JSONObject

class ChannelDns: Dns {

    companion object {

        private var instance: ChannelDns? = null

        /**
         * 启动事件是否已上报
         */
        private var launchedAppReported = false

        /**
         * Creates the shared instance lazily; the inner lock and second null check keep a second
         * instance from being stored.
         */
        @Synchronized
        fun getInstance(): ChannelDns {
            if (instance == null) {
                synchronized(
                    ChannelDns::class.java
                ) {
                    if (instance == null) {
                        instance = ChannelDns()
                    }
                }
            }
            return instance!!
        }

        /**
         * 从 APK 中读取渠道号，读取不到时返回空串
         */
        fun readChannel(): String{
            getInstance()
            var kvChannel: KeyValueSet? = null
            val application = JlApp.app.applicationContext
            // The path comes from applicationInfo.sourceDir, or from packageResourcePath when
            // applicationInfo is null. An exception leaves the path null, which skips channel
            // reading.
            var apkPath: String? = null
            try {
                val info = application.applicationInfo
                if (info == null) {
                    val resPath = application.packageResourcePath
                    apkPath = resPath
                } else {
                    apkPath = info.sourceDir
                }
            }catch (e: Throwable){
                // 获取失败时忽略，按无渠道处理
            }
            if (!TextUtils.isEmpty(apkPath)){
                val apkFile = File(apkPath!!)
                var map: HashMap<String, String>? = null
                try {
                    val channelJsonStr = ErrorReporter.readApkChannel(apkFile)
                    if (channelJsonStr != null){

                        val jo1 = JSONObject(channelJsonStr)
                        val keys = jo1.keys()
                        map = HashMap<String, String>()
                        while (keys.hasNext()){
                            val key = keys.next().toString()
                            // Android's getString coerces non-string values, so a JSON number 5 is
                            // stored as "5".
                            val value = jo1.getString(key)
                            map[key] = value
                        }

                    }

                } catch (e1: JSONException) {
                    // Malformed JSON throws away every entry read so far, so no channel is
                    // produced.
                    map = null
                }
                if (map != null){
                    val channel = map["channel"]
                    // The channel key is removed so the map passed along holds only the other
                    // entries.
                    map.remove("channel")
                    kvChannel = KeyValueSet(channel, map, 11)
                }
            }
            // A missing or empty channel value, like any earlier failure, yields an empty string
            // rather than null.
            val appChannel: String? = kvChannel?.target as String?
            if (TextUtils.isEmpty(appChannel)) {
                return ""
            }
            return appChannel!!
        }
    }

    /** The APK's channel (callers ask it of the instance). */
    fun readChannel(): String = Companion.readChannel()

    fun getChannel(): String = Companion.readChannel()

    override fun lookup(hostname: String): List<InetAddress> {
        // The system's resolver (the HTTPDNS resolver stays out of the build, README).
        return Dns.SYSTEM.lookup(hostname)
    }

    @Synchronized
    fun reportLaunch(){
        // The flag is set before reporting, so a report that throws is not retried in this
        // process.
        if (launchedAppReported) return
        launchedAppReported = true
        val event = EventBuilder("launch_app")
        event.eventVersion = "2"
        event.params = null
        event.report("Convert:EventReporterV2")
    }

}
