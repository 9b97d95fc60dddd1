package app.core

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.hardware.camera2.CameraAccessException
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.alipay.sdk.app.PayTask
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet
import com.google.android.gms.tasks.Task
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.engine.orchestrator.CameraState
import com.otaliastudios.cameraview.markers.MarkerLayout
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import top.zibin.luban.u11c8

/**
 * One Runnable that branches on opcode. Each branch casts target, payload and extra to the types
 * it expects, so a mismatched triple fails with ClassCastException inside run().
 */
class BackgroundTask : Runnable {
    @JvmField
    val opcode: Int
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val extra: Any?

    constructor(opcode: Int, target: Any?, payload: Any?, extra: Any?) {
        this.opcode = opcode
        this.target = target
        this.payload = payload
        this.extra = extra
    }


    /**
     * The argument order differs from the first constructor: the Context is stored in extra and
     * opcode comes last.
     */
    constructor(target: Any?, context: Context?, payload: Any?, opcode: Int) {
        this.opcode = opcode
        this.target = target
        this.extra = context
        this.payload = payload
    }

    /**
     * Always builds opcode 8. target is handed to OaidFactory.encrypt together with the JSON in
     * extra.
     */
    constructor(payload: String, extra: JSONObject, target: String) {
        this.opcode = 8
        this.payload = payload
        this.extra = extra
        this.target = target
    }

    /**
     * Any opcode outside 0..18 falls to the else branch, which casts target to u11c8.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val loader = target as GdtNativeAdLoader
                val slot = payload as MediationAdSlotValueSet
                val ctx = extra as Context
                loader.loadAd(slot, ctx)
                ThreadUtils.saveDebugRecord(BackgroundTask::class.java.name, ctx)
            }

            1 -> {
                val loader = target as GdtNativeLoader2
                val ctx = extra as Context
                val slot = payload as MediationAdSlotValueSet
                val holder = GdtNativeLoader2.cache
                // The loader receives the application context rather than ctx itself.
                loader.loadAd(ctx.applicationContext, slot)
                ThreadUtils.saveDebugRecord(BackgroundTask::class.java.name, ctx.applicationContext)
            }

            2 -> {
                val loader = target as ContextSlotLoader
                val ctx = extra as Context
                val slot = payload as MediationAdSlotValueSet
                val holder = ContextSlotLoader.cache
                loader.loadAd(ctx, slot)
                ThreadUtils.saveDebugRecord(BackgroundTask::class.java.name, ctx)
            }

            3 -> {
                val payTask = target as PayTask
                val cb = payload as AdLoadCallback
                val url = extra as String
                PayTask.a(payTask, cb, url)
            }
            4 -> {
                val webView = payload as WebView
                val script = extra as String
                webView.evaluateJavascript(script, StringCallback())
            }
            5 -> {
                val activity = payload as Activity
                val keyListener = DialogClickListener3(this, 0)
                val builder = AlertDialog.Builder(activity)
                TextUtils.isEmpty(null)
                if (!TextUtils.isEmpty("确定")) {
                    builder.setNegativeButton("确定", keyListener)
                }
                builder.setTitle("安全警告")
                builder.setMessage("安全连接证书校验无效，将无法保证访问数据的安全性，请安装支付宝后重试。")
                val dialog: Dialog = builder.create()
                // Touching outside the dialog never dismisses it; key events go to
                // KeyCancelListener.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnKeyListener(KeyCancelListener())
                // Any failure from show() is logged under "mspl" and swallowed, so this branch
                // never throws.
                try {
                    dialog.show()
                } catch (e: Throwable) {
                    LogUtil.log("mspl", "showDialog ")
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    writer.toString()
                }
            }

            6 -> {
                val holder = target as DownloadState
                val parentDirPath = holder.dir
                val dir = parentDirPath
                // The directory is deleted and recreated so each download starts empty. mkdir
                // creates only the last level, so the parent must already exist.
                val targetDir = File(dir)
                if (targetDir.exists()) {
                    FileVisitorUtils.deleteFileRecursive(parentDirPath)
                }
                targetDir.mkdir()
                val url = (payload as DownloadRequest).url
                val saveFilePath = StringBuilder().append(holder.dir).append("/downloading.zip")
                    .toString()
                val dispatcher = extra as TypedHolder
                try {
                    val url2 = URL(url)
                    val connection = url2.openConnection() as HttpURLConnection
                    connection.connect()
                    // Any status other than 200 becomes an IOException and is handled by the same
                    // catch as every other failure.
                    if (connection.responseCode != 200) {
                        throw IOException("Server returned HTTP " + connection.responseCode)
                    }
                    connection.contentLength
                    val file = File(saveFilePath)
                    // A leftover file from an earlier attempt is removed before writing.
                    if (file.exists()) {
                        file.delete()
                    }
                    val input: InputStream = connection.inputStream
                    input.use {
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(4096)
                            while (true) {
                                val bytesRead = input.read(buffer)
                                if (bytesRead == -1) break
                                output.write(buffer, 0, bytesRead)
                            }
                            // Runs only after the last chunk is written, while both streams are
                            // still open.
                            dispatcher.checkAndUpdateLocalData()
                        }
                    }
                } catch (
                    e: Throwable,
                ) {
                    LogUtil.error(e)
                    // On any failure the downloading flag is cleared, so the state no longer
                    // reports a download in progress.
                    val states = dispatcher.second as DownloadState
                    states.downloading = false

                }
            }

            7 -> {
                try {
                    val launcher = target as ActivityLauncher
                    val act = launcher.activity

                    // The launcher's Activity is used first. If it is null, the callback's context
                    // is used; if both are null, nothing is started.
                    if (null != act) {

                        act.startActivity(payload as Intent)
                    } else {
                        CommonUtils.recordInfo(launcher.callback, "biz", "ErrActNull2", "")
                        val context = launcher.callback.context
                        if (null != context) {
                            context.startActivity(payload as Intent)
                        }
                    }
                } catch (e: Throwable) {
                    CommonUtils.recordError(
                        (target as ActivityLauncher).callback,
                        "biz",
                        "ErrActEx2",
                        e
                    )
                    StatusBarHelper.logFailure(
                        (target as ActivityLauncher).activity,
                        (target as ActivityLauncher).callback,
                        "startActivityEx"
                    )
                    // extra is the monitor another thread waits on. resultState is set before
                    // notify() so the woken waiter reads "scheme_failed". notify() must be called
                    // while holding the lock, or it throws IllegalMonitorStateException. This path
                    // notifies only on failure.
                    synchronized(extra!!) {
                        try {
                            (target as ActivityLauncher).resultState = "scheme_failed"
                            (extra as java.lang.Object).notify()
                        } catch (notifyError: Throwable) {
                            CommonUtils.recordError(
                                (target as ActivityLauncher).callback,
                                "biz",
                                "BSAResultEx",
                                notifyError
                            )
                        }
                    }

                }
            }

            8 -> {
                val eventName = payload as String
                val info = extra as JSONObject
                val endpoint = target as String
                var connection: HttpURLConnection? = null
                var outputStream: OutputStream? = null
                var inputStream: InputStream? = null
                try {
                    // The endpoint is fixed. The 5 s connect and read timeouts bound how long this
                    // thread can block.
                    val url = URL("https://analytics.oceanengine.com/sdk/app/")
                    connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.useCaches = false
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    connection.setRequestProperty("enable-encrypt", "1")
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.doOutput = true
                    connection.doInput = true
                    connection.connect()
                    outputStream = connection.outputStream
                    // The body is the encrypted form of info, serialized as text. toByteArray()
                    // encodes it as UTF-8.
                    val encryptedData = OaidFactory.encrypt(endpoint, info)
                    val dataBytes = encryptedData.toString().toByteArray()
                    outputStream.write(dataBytes)
                    outputStream.close()
                    inputStream = connection.inputStream
                    val responseBytes = Base64Util.readAllBytes(inputStream)
                    val responseData = String(responseBytes)
                    // The parsed result is discarded. A non-JSON body throws JSONException, which
                    // the catch below absorbs.
                    JSONObject(responseData)
                    inputStream.close()
                    val responseCode = connection.responseCode
                    connection.getHeaderField("X-Tt-Logid")
                    val message = "post: response: $responseCode\t" + connection.getHeaderField("X-Tt-Logid")
                    val logEnabled = SharedState.settings.logEnabled
                } catch (e: Exception) {
                    if (connection != null) {
                        try {
                            connection.getHeaderField("X-Tt-Logid")
                        } catch (t: Exception) {
                            // Intentionally ignoring exceptions
                        }
                    }
                    val errorMessage = "request error" + e.message
                    val logEnabled = SharedState.settings.logEnabled
                } finally {
                    // Runs on both success and failure. On success the streams may already have
                    // been closed in the try block.
                    connection?.disconnect()
                    outputStream?.close()
                    inputStream?.close()
                }

            }

            9 -> {
                val src = target as EventSource
                val owner = src.owner
                val markers: MarkerLayout = owner.markerLayout
                val pivot = arrayOf((payload as PointF))
                // The view stored under key 1 in markers.ᇈ. When it is absent, nothing is moved.
                val focusView = markers.ᇈ.get(1) as View?
                if (focusView != null) {
                    focusView.clearAnimation()
                    val point = pivot[0]
                    // Centres the view on the point. Width is halved with integer division, then
                    // toInt() truncates: x=300.7 with width 101 gives 300.7-50 → 250.
                    val left = (point.x - focusView.getWidth() / 2).toInt().toFloat()
                    val top = (point.y - focusView.getHeight() / 2).toInt().toFloat()
                    focusView.setTranslationX(left)
                    focusView.setTranslationY(top)
                }
                // The listeners are only walked here; no callback is made.
                for (listener in src.owner.listeners as CopyOnWriteArrayList<CameraEventListener>) {
                }
            }

            10 -> {
                val builder = target as CameraBinder
                val previousState = payload as Flash

                // In PREVIEW, flash is forced OFF and one capture is sent before applying the mode
                // from extra, then the preview restarts. Outside PREVIEW, the preview restarts
                // only if applyFlash reported a change.
                var changed = builder.applyFlash(builder.requestBuilder, previousState)
                if (builder.engine.state === CameraState.PREVIEW) {

                    builder.flashMode = Flash.OFF
                    builder.applyFlash(builder.requestBuilder, previousState)
                    try {
                        builder.session.capture(builder.requestBuilder.build(), null, null)
                    } catch (e: CameraAccessException) {
                        // The checked camera exception is rethrown unchecked, so run() can throw
                        // here.
                        throw CameraBinder.toRuntime(e)
                    }
                    builder.flashMode = extra as Flash
                    builder.applyFlash(builder.requestBuilder, previousState)
                    builder.restartPreview()
                } else if (changed) {
                    builder.restartPreview()
                }

            }

            11 -> {
                val c = target as CameraController
                val newFacing = payload as Facing
                // When newFacing is unsupported, c.facing reverts to the value in extra instead.
                if (c.supportsFacing(newFacing)) {
                    c.applyFacing()
                } else {

                    c.facing = extra as Facing
                }

            }

            12 -> {
                try {
                    TaskLogger.log(
                        1,
                        arrayOf<Any?>((payload as TaskJob).name.uppercase(Locale.getDefault()), "- Executing.")
                    )
                    val job = payload as TaskJob
                    @Suppress("UNCHECKED_CAST")
                    val taskJob = job.task.call() as Task<Any?>
                    val bg = extra as TaskCallbackRunner
                    val handler = CompleteHandler(this)
                    // An already complete task is handled at once. It runs inline when the current
                    // thread is bg.mainThread, or is posted to bg.handler otherwise. A pending
                    // task gets a listener on bg.executor.
                    if (taskJob.isComplete) {
                        val completeHandler = ActionRunnable3(handler, taskJob)
                        if (Thread.currentThread() === bg.mainThread) {
                            completeHandler.run()
                        } else {
                            val handler = bg.handler
                            handler.post(completeHandler)
                        }
                    } else {
                        taskJob.addOnCompleteListener(bg.executor, handler)
                    }
                } catch (e: Exception) {
                    // On failure, the branch logs, records performance only for retryable jobs,
                    // fails the completion source, then removes the job while holding the
                    // executor's lock. trySetException leaves an already-completed source
                    // unchanged.
                    TaskLogger.log(
                        1,
                        arrayOf<Any?>(
                            (payload as TaskJob).name.uppercase(Locale.getDefault()),
                            "- Finished with ERROR.",
                            e
                        )
                    )
                    if ((payload as TaskJob).retryable) {
                        PerfStatistics3.collectPerformance(
                            ((target as TaskExecutor).config as AdRequestConfig).slotId,
                            e, false
                        )
                    }
                    (payload as TaskJob).completionSource.trySetException(e)
                    synchronized((target as TaskExecutor).lock) {
                        TaskExecutor.removeTask((target as TaskExecutor), (payload as TaskJob))
                    }
                }

            }

            // Opcodes 13–18 differ only in loader type and in whether extra or its application
            // context is passed.
            13 -> {
                val loader = target as KsSlotLoader
                val ctx = extra as Context
                loader.load(
                    ctx.applicationContext,
                    payload as com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
                )
                AsyncUtils.saveSampleKey(BackgroundTask::class.java.name, ctx.applicationContext)

            }

            14 -> {
                val loader = target as KsContextLoader
                val ctx = extra as Context
                loader.load(
                    ctx.applicationContext,
                    payload as com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
                )
                AsyncUtils.saveSampleKey(BackgroundTask::class.java.name, ctx.applicationContext)
            }

            15 -> {
                (target as KsSlotLoaderA).load(payload as com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet)
                // Here extra itself is recorded, not its application context.
                AsyncUtils.saveSampleKey(BackgroundTask::class.java.name, extra as Context)
            }

            16 -> {
                (target as KsSlotLoaderB).load(payload as com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet)
                AsyncUtils.saveSampleKey(BackgroundTask::class.java.name, extra as Context)
            }

            17 -> {
                (target as KsSlotLoaderC).load(payload as com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet)
                AsyncUtils.saveSampleKey(
                    BackgroundTask::class.java.name,
                    (extra as Context).applicationContext
                )
            }

            18 -> {
                (target as KsSlotLoaderD).load(payload as com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet)
                AsyncUtils.saveSampleKey(
                    BackgroundTask::class.java.name,
                    (extra as Context).applicationContext
                )
            }

            else -> {
                // Sends what=1 before the work, then what=0 carrying the resulting file, or what=2
                // carrying the IOException. Other exceptions propagate out of run() with no
                // message sent.
                val handler = target as u11c8
                try {
                    val init = handler.ข
                    val reason = init.obtainMessage(1)
                    handler.ข.sendMessage(reason)
                    val marker = extra as Context
                    val originMarker = payload as ConfigMarker
                    val file = u11c8.ඇ(handler, marker, originMarker)
                    val msg2 = handler.ข.obtainMessage(0, file)
                    handler.ข.sendMessage(msg2)
                } catch (e: IOException) {
                    val msg = handler.ข.obtainMessage(2, e)
                    handler.ข.sendMessage(msg)
                }
            }
        }
    }
}
