/*
 * One class fills several roles chosen by type. In its queue role it is a synchronized, singly
 * linked FIFO of PooledMessage, with first as head and second as tail. offer wakes waiters with
 * notifyAll, and take waits up to one second before polling. onComplete expects a CountDownLatch
 * in first, and getInstance lazily creates a shared holder of type 0.
 */
package app.core

import android.graphics.drawable.Drawable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.luck.picture.libTool.config.MediaType
import java.util.concurrent.CountDownLatch

/**
 * What first and second hold depends on type: 10 is a selector with options, 12 two drawables, 7 an
 * ad listener.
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
     * Same as the three-argument constructor with the first two arguments swapped; flag is not
     * stored.
     */
    constructor(second: Any?, first: Any?, type: Int, flag: Int) {
        this.type = type
        this.second = second
        this.first = first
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
        // Registering the options makes them PictureConfigManager's lastConfig, which
        // AlbumPopupWindow reads when it is built.
        PictureConfigManager.getInstance().configQueue.add(this.second as SelectionOptions)
    }

    /**
     * Removes the head; removing the last element also clears the tail. Example: with A then B
     * queued, two polls return A and B and leave both ends null.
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
        if (second != null) {
            (second as PooledMessage).next = u
            second = u
        } else {
            if (first != null) {
                // A head without a tail breaks the queue invariant, so it is reported instead of
                // overwriting the head.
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
        // Waits only once, for up to 1000 ms, so it can return null when nothing arrives in time.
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

        @JvmStatic
        @Synchronized
        fun getInstance(): TypedHolder {
            if (instance == null) {
                instance = TypedHolder(0)
            }
            return instance!!
        }
    }
}
