/*
 * Builds one Retrofit client on a process-wide singleton manager and rebuilds it whenever the
 * network configuration fingerprint reported by HttpModule stops matching the one it was built
 * from. getApiService compares fingerprints and, under retrofitLock, calls createRetrofit.
 * createRetrofit assembles an OkHttpClient with DNS choice, interceptors, TLS, timeouts and disk
 * cache, then attaches a Gson converter and an RxJava2 call adapter. The Gson instance and the
 * Cache are each created lazily once under their own lock and shared by every rebuild. reset()
 * clears the built client so the next call rebuilds, and HttpResultFunc unwraps QdResponse
 * envelopes into their payload or an HttpErrorException.
 */
package com.prilarix.sdk.http

import app.core.CacheNameSuffix
import app.core.CacheOverrideInterceptor
import app.core.DecompressInterceptor
import app.core.DefaultHostVerifier
import app.core.IoExceptionInterceptor
import app.core.ResponseHeaderInterceptor
import app.core.SystemTrustManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import com.prilarix.sdk.interceptor.CronetInterceptor
import com.prilarix.sdk.interceptor.EncryptInterceptor
import com.prilarix.sdk.json.NMADoubleTypeAdapter
import com.garrilix.lib_jlnet.net.gsonadapter.LongDefault0Adapter
import com.prilarix.sdk.json.NMANumberTypeAdapter
import com.prilarix.sdk.json.LenientStringAdapter
import io.reactivex.functions.Function
import java.io.File
import java.net.Proxy
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 管理类，封装 Retrofit 的核心配置
 */
class RetrofitApiManager private constructor() {

    /**
     * The fast path reads the volatile fields without locking; fingerprints are compared with
     * equals, so any change in configuration triggers at most one rebuild before callers see the
     * new client.
     */
    fun <T> getApiService(apiServer: Class<T>): T {
        val configuration = HttpModule.getNetworkConfigurationFingerprint()
        // Read once into a local, so a reset() on another thread cannot null it before use.
        var retrofit = mRetrofit
        if (retrofit == null || builtConfiguration != configuration) {
            synchronized(retrofitLock) {
                // The fingerprint is read again inside the lock because another thread may have
                // rebuilt or the configuration may have changed while this thread waited; the
                // rebuild uses this fresh value, not the one read on entry.
                val refreshedConfiguration = HttpModule.getNetworkConfigurationFingerprint()
                if (mRetrofit == null || builtConfiguration != refreshedConfiguration) {
                    createRetrofit(refreshedConfiguration)
                }
                retrofit = mRetrofit
            }
        }
        // Each call creates a new service proxy bound to the current Retrofit, so a proxy obtained
        // before a rebuild keeps using the older client.
        return retrofit!!.create(apiServer)
    }

    companion object {

        private const val CONNECT_TIMEOUT_SECONDS = 60L
        private const val READ_TIMEOUT_SECONDS = 60L
        private const val WRITE_TIMEOUT_SECONDS = 60L

        /** 10 MB */
        private const val CACHE_SIZE_BYTES = (10 * 1024 * 1024).toLong()

        const val NEMO_HEADER = "HEADER"

        const val CACHE_RESPONSE_FLAG = "CacheResponse"

        const val FORCE_USE_CACHE_FLAG = "ForceuseCache"

        private const val TAG = "PK-RetrofitApiManager"

        /**
         * Volatile so the double-checked locking in getInstance publishes a fully constructed
         * manager.
         */
        @Volatile
        private var retrofitNetManager: RetrofitApiManager? = null

        @JvmStatic
        fun getInstance(): RetrofitApiManager {
            var instance = retrofitNetManager
            if (instance == null) {
                synchronized(RetrofitApiManager::class.java) {
                    instance = retrofitNetManager
                    if (instance == null) {
                        instance = RetrofitApiManager()
                        retrofitNetManager = instance
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun isResponseSuccess(response: Response?): Boolean {
            return response != null && response.isSuccessful
        }

        @JvmStatic
        fun reset() {
            // Does nothing if getInstance has never been called; it takes the same lock as
            // getApiService, so a rebuild in progress finishes before being cleared, and the Gson
            // and Cache are kept.
            retrofitNetManager?.let { manager ->
                synchronized(manager.retrofitLock) {
                    manager.mRetrofit = null
                    manager.builtConfiguration = null
                }
            }
        }
    }

    private var mSg: String = ""
    private val retrofitLock = Any()
    private val gsonLock = Any()
    private val cacheLock = Any()

    @Volatile
    private var mRetrofit: Retrofit? = null

    @Volatile
    private var builtConfiguration: HttpModule.NetworkConfigurationFingerprint? = null

    @Volatile
    private var gson: Gson? = null

    @Volatile
    private var sharedCache: Cache? = null

    var sg: String
        get() {
            return mSg
        }
        set(value) {
            mSg = value
        }

    /**
     * Built once per manager and reused across every Retrofit rebuild.
     * Long and long are written by LongDefault0Adapter as JSON numbers, so LongSerializationPolicy.STRING
     * does not reach them.
     */
    private fun buildGson(): Gson {
        var currentGson = gson
        if (currentGson == null) {
            synchronized(gsonLock) {
                currentGson = gson
                if (currentGson == null) {
                    // Both the boxed (javaObjectType) and primitive (java) classes are registered
                    // because Gson looks adapters up by exact type, so Int and Int? fields both
                    // reach the custom adapters.
                    currentGson = GsonBuilder()
                        .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                        .registerTypeAdapter(
                            Int::class.javaObjectType,
                            NMANumberTypeAdapter()
                        )
                        .registerTypeAdapter(
                            Int::class.java,
                            NMANumberTypeAdapter()
                        )
                        .registerTypeAdapter(
                            Double::class.javaObjectType,
                            NMADoubleTypeAdapter()
                        )
                        .registerTypeAdapter(
                            Double::class.java,
                            NMADoubleTypeAdapter()
                        )
                        .registerTypeAdapter(
                            Long::class.javaObjectType,
                            LongDefault0Adapter()
                        )
                        .registerTypeAdapter(
                            Long::class.java,
                            LongDefault0Adapter()
                        )
                        .registerTypeAdapter(
                            String::class.java,
                            LenientStringAdapter()
                        )
                        .create()
                    gson = currentGson
                }
            }
        }
        return currentGson!!
    }

    private fun createRetrofit(configuration: HttpModule.NetworkConfigurationFingerprint) {
        // The configured resolver is used only when HTTP DNS is enabled and a resolver is set;
        // every other case uses the system DNS (the DoH resolver's endpoints are hidden strings).
        // At most 5 idle connections are pooled for 60 s each, and HTTP/2 connections are pinged
        // every 30 s.
        val builder = OkHttpClient.Builder()
            .dns(if (configuration.httpDnsEnabled) {
                configuration.httpDnsResolver ?: Dns.SYSTEM
            } else {
                Dns.SYSTEM
            })
            .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            .connectionPool(
                ConnectionPool(5, WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            )
            .pingInterval(30L, TimeUnit.SECONDS)
        // Debug builds attach a timing event listener to every call.
        if (configuration.debug) {
            builder.eventListenerFactory(TimingEventListener.FACTORY)
        }

        val context = HttpModule.getContext()
        // Application interceptors run in the order they are added, so the Cronet interceptor,
        // when all three conditions hold, sees each request before the IO-exception, logging,
        // encryption, decompression and cache-override interceptors.
        if (context != null && configuration.quicEnabled && CronetEngineManager.isAvailable) {
            builder.addInterceptor(CronetInterceptor(context))
        }

        builder.addInterceptor(IoExceptionInterceptor())

        if (configuration.debug) {
            // log output is discarded
            val logging = HttpLoggingInterceptor { }
            logging.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(logging)
        } else {
            // Outside debug, any proxy configured on the device is ignored.
            builder.proxy(Proxy.NO_PROXY)
        }

        builder.addInterceptor(EncryptInterceptor())

        // ResponseHeaderInterceptor is a network interceptor, so it runs per network exchange,
        // including redirects, and not for responses served from the cache.
        builder
            .addNetworkInterceptor(ResponseHeaderInterceptor())
            .addInterceptor(DecompressInterceptor())
            .addInterceptor(CacheOverrideInterceptor())

        var socketFactory: SSLSocketFactory? = null
        try {
            // The inner try builds a TLS context with default key and trust managers and falls
            // back to the default context's factory; if anything here throws, including
            // sslSocketFactory, the builder keeps its own TLS setup.
            socketFactory = try {
                val context = SSLContext.getInstance("TLS")
                context.init(null, null, SecureRandom())
                context.socketFactory
            } catch (e: Exception) {
                SSLContext.getDefault().socketFactory
            }
            builder.sslSocketFactory(socketFactory,SystemTrustManager.getSystemTrustManager())
        } catch (e: Exception) {
            // keep OkHttp's default TLS setup
        }

        builder.hostnameVerifier(DefaultHostVerifier())

        // Connect, read and write timeouts are each 60 s.
        builder.connectTimeout(CONNECT_TIMEOUT_SECONDS,TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS,TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS,TimeUnit.SECONDS)


        // Every rebuilt client is handed the same Cache object, so rebuilds never open a second
        // Cache over the same directory.
        val mCache = getOrCreateSharedCache()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder
            .addConverterFactory(GsonConverterFactory.create(buildGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        mRetrofit = retrofitBuilder
            .baseUrl(configuration.baseHost ?: "")
            .client(builder.cache(mCache).build())
            .build()
        // Recording the fingerprint last marks this build as current for the comparisons in
        // getApiService.
        builtConfiguration = configuration
    }

    /**
     * The directory is resolved only when the first client is built, so a context that becomes
     * available later does not move the cache.
     */
    private fun getOrCreateSharedCache(): Cache {
        var cache = sharedCache
        if (cache == null) {
            synchronized(cacheLock) {
                cache = sharedCache
                if (cache == null) {
                    cache = Cache(resolveCacheDirectory(), CACHE_SIZE_BYTES)
                    sharedCache = cache
                }
            }
        }
        return cache!!
    }

    private fun resolveCacheDirectory(): File {
        val context = HttpModule.getContext()
        // With a context the cache lives under the app cache directory, named by CacheNameSuffix
        // from "okhttpCache"; without one, the relative path resolves against the process working
        // directory.
        return if (context != null) {
            File(context.cacheDir, CacheNameSuffix.withProcessSuffix(context, "okhttpCache"))
        } else {
            File("okhttpCache")
        }
    }

    /**
     * Used as an RxJava map function: a non-success envelope throws with the server msg or a fixed
     * fallback text; on success result is preferred over data, and if both are null it throws with
     * msg or a fixed text.
     */
    class HttpResultFunc<T> : Function<QdResponse<T>, T> {

        override fun apply(result: QdResponse<T>): T {
            if (!result.isSuccess()) {
                throw if (result.msg != null) {
                    HttpErrorException(result.status, result.msg ?: "")
                } else {
                    HttpErrorException(result.status, "网络错误，稍后重试...")
                }
            }

            val data = result.result
                ?: result.data
                ?: throw HttpErrorException(
                    result.status,
                    result.msg ?: "响应数据为空"
                )
            return data
        }
    }
}
