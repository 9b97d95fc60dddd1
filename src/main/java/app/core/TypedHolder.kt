package app.core

import android.graphics.drawable.Drawable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.luck.picture.libTool.config.MediaType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * What first and second hold depends on type: 3 is a log directory with a reporter, 10 a selector
 * with options, 12 two drawables, 7 an ad listener.
 */
class TypedHolder : ErrorCallback, OnCompleteListener<Any> {

    // Selects the role this holder plays; the callbacks below branch on it
    val type: Int

    var first: Any? = null

    var second: Any? = null

    constructor(type: Int) {
        this.type = type
    }

    constructor(first: Any?, second: Any?, type: Int) {
        this.type = type
        this.first = first
        this.second = second
    }

    /**
     * Same fields as the three-argument constructor with the arguments swapped; flag is not used.
     */
    constructor(second: Any?, first: Any?, type: Int, flag: Int) {
        this.type = type
        this.second = second
        this.first = first
    }

    constructor(logDir: String, reporter: PictureImageEngine) {
        this.type = 3
        this.first = File(logDir)
        this.second = reporter
    }

    constructor(primary: Drawable?, secondary: Drawable?) {
        this.type = 12
        this.first = primary
        this.second = secondary
    }

    constructor(selector: ActivityFragmentRef, mediaType: MediaType) {
        this.type = 10
        this.first = selector
        val options = SelectionOptions()
        this.second = options
        options.mediaType = mediaType
        // The new options join the shared queue and become PictureConfigManager's lastConfig until
        // destroy() removes them.
        PictureConfigManager.getInstance().configQueue.add(this.second as SelectionOptions)
    }

    /**
     * Used as a FIFO linked through PooledMessage.next: first is the head, second the tail.
     * Clearing second when the last node leaves keeps both null together. Returns null when empty.
     */
    @Synchronized
    fun poll(): PooledMessage? {
        var t = first as PooledMessage?
        if (first != null) {
            first = t!!.next
            if (first == null) {
                second = null
            }
        }
        return t
    }

    @Synchronized
    fun offer(u: PooledMessage) {
        // A tail implies a head, so a head without a tail breaks the queue's invariant.
        if (second != null) {
            (second as PooledMessage).next = u
            second = u
        } else {
            if (first != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            second = u
            first = u
        }

        (this as java.lang.Object).notifyAll()
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): PooledMessage? {
        // Waits at most one second, only once; after a timeout or early wake-up poll() can still
        // return null.
        if (first == null) {
            (this as java.lang.Object).wait(1000)
        }

        return poll()
    }

    override fun onComplete(task: Task<Any>) {
        (first as CountDownLatch).countDown()
    }

    /**
     * Only type 7 receives the message; other types pass just the flag and code to NetCallback.
     */
    override fun onFailed(flag: Boolean, code: Int, message: String) {
        if (type == 7)
            (first as AdRequestListener).onFailed(flag, code, message)
        else
            (first as NetCallback).onFailed(flag, code)
    }

    override fun onSuccess(data: Any?, code: Int, message: String) {
        if (type == 7)
            (first as AdRequestListener).onSuccess(data, code, message)
        else
            (first as NetCallback).onSuccess(data, code)

    }

    companion object {
        @JvmField
        var instance: TypedHolder? = null

        /**
         * Created lazily with type 0 under the class lock.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TypedHolder {
            if (instance == null) {
                instance = TypedHolder(0)
            }
            return instance!!
        }

        /**
         * Names sort as yyyyMMdd.log strings, so the last name is the newest log. Example with
         * five files, the last being today's: the fourth is reported, then the first four are
         * deleted, or only three if reporting fails.
         */
        fun cleanOldLogs(logHolder: TypedHolder) {
            synchronized(logHolder) {
                if (logHolder.first != null && (logHolder.first as File).exists()) {
                    val rootDir = logHolder.first as File
                    if (rootDir.isDirectory && rootDir.list()!!.isNotEmpty()) {
                        val fileList: MutableList<String> = arrayListOf()
                        val fileNames = rootDir.list()
                        for (fileName in fileNames!!) {
                            fileList.add(fileName)
                        }
                        Collections.sort(fileList)
                        var lastFileName = fileList[fileList.size - 1]
                        var totalCount = fileList.size
                        val currentDate = SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time)
                        // Today's log is left out of both the report and the deletion; if it is
                        // the only file, nothing happens.
                        if (lastFileName == "${currentDate}.log") {
                            if (fileList.size < 2) {
                                return
                            }

                            lastFileName = fileList[fileList.size - 2]
                            totalCount--
                        }
                        // If building the JSON fails, logData stays empty and is still sent.
                        val logContent = AndroidUtils.readFileText((logHolder.first as File).absolutePath, lastFileName)
                        val obj = JSONObject()
                        var logData = ""
                        try {
                            obj.put("type", "id")
                            obj.put("error", logContent)
                            logData = obj.toString()
                        } catch (e: Exception) {
                            // 忽略错误
                        }
                        // A failed report drops the reported file from the deletion range so it
                        // survives for a later attempt.
                        if (!(logHolder.second as PictureImageEngine).reportLog(logData)) {
                            totalCount--
                        }
                        for (i in 0 until totalCount) {
                            val fileToDelete = fileList[i]
                            File(logHolder.first as File, fileToDelete).delete()
                        }
                    }
                }
            }
        }
    }
}
