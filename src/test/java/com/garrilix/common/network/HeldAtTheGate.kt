package com.garrilix.common.network

import android.os.Looper
import app.core.ApiCallFactory
import app.core.ErrorCallback
import app.core.KvStore
import app.core.ReportParamsProvider
import app.core.Snapshot
import app.core.TaskScope
import app.core.UserManager
import com.prilarix.sdk.http.HttpModule
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.SubscriberResultListener
import com.prilarix.sdk.response.JlNet
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import local.backend.BackendRequest
import local.backend.LocalBackend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import retrofit2.Call
import java.util.TreeMap

/**
 * Test helper: the app's requests held at the licence gate. With [Registry] and [Proxy] in a test's
 * `@Config(shadows = ...)`, each request the app hands to its request runners (CallbackRegistry.execute: the
 * fields it builds, its call and its callback; NetHelp.requestCancellable: the game host's HTTPS proxy) is held
 * there, as a request waits while the licence is unsettled, instead of being refused. [take] gives the one the
 * app built for a path; [Held.send] sends it as built, unencrypted, to the local backend and hands the answer to
 * the app's own callback. The gate never opens.
 */
object HeldAtTheGate {
    class Held(val path: String, val fields: Map<String, String>, private val sender: () -> Unit) {
        fun send() {
            sender()
            settle { false }
        }
    }

    private val held = ArrayList<Held>()

    /** Runs the main looper until [done] or [millis] have passed (answers come back on it). */
    fun settle(millis: Long = 3000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The oldest request held for [path] (waiting for the app to hand it), taken off the list. */
    fun take(path: String): Held {
        settle(10_000) { synchronized(held) { held.any { it.path == path } } }
        synchronized(held) {
            val request = held.firstOrNull { it.path == path }
                ?: throw AssertionError("no request for $path at the gate; held: ${held.map { it.path }}")
            held.remove(request)
            return request
        }
    }

    fun clear() = synchronized(held) { held.clear() }

    /** Starts the local backend and signs [device]'s user in as the config answer does: the uid it makes, kept by the app. */
    fun signIn(device: String): String {
        LocalBackend.start()
        HttpModule.init(RuntimeEnvironment.getApplication())
        val uid = LocalBackend.state.userFor(BackendRequest("POST", "Index/appConfig", mapOf("android_id" to device), mapOf())).uid
        KvStore.putString("KEY_UID", uid)
        UserManager.onUidChanged(uid)
        return uid
    }

    private fun hold(request: Held) = synchronized(held) { held.add(request) }

    @Implements(CallbackRegistry::class, isInAndroidSdk = false)
    class Registry {
        @Implementation
        fun execute(provider: ReportParamsProvider, factory: ApiCallFactory, showError: Boolean, retry: Boolean,
                    callback: ErrorCallback): Disposable {
            val manager = UserManager.getInstance()
            val request = provider.createRequest(Snapshot(manager.getSessionGeneration(), 0L, manager.uid ?: ""))
            @Suppress("UNCHECKED_CAST")
            val fields = TreeMap(request.params as Map<String, String>)
            @Suppress("UNCHECKED_CAST")
            val call = factory.createCall(fields) as Call<QdResponse<Any>>
            hold(Held(call.request().url.encodedPath.trimStart('/'), fields) { CallbackRegistry().enqueue(call, showError, callback) })
            return Disposables.empty()
        }
    }

    @Implements(className = "com.garrilix.mvvm.secure.NetHelp\$Companion", isInAndroidSdk = false)
    class Proxy {
        @Implementation
        fun requestCancellable(path: String, methodType: String, encrypt: String, params: TreeMap<String, String>,
                               callback: SubscriberResultListener<String>, onGateUnavailable: Function1<*, *>?,
                               ownerValid: Function0<*>, snapshot: Snapshot?, recoverableSubmitError: Function1<*, *>?): TaskScope {
            val fields = TreeMap(params)
            hold(Held(path, fields) { JlNet.sendRequest(path, !methodType.equals("GET", true), fields, callback) })
            return TaskScope().also { callback.onSubscribe(it) }
        }
    }
}
