/*
 * This is a multi-purpose holder whose meaning comes from kind and two untyped slots, target and
 * aux. Each method casts those slots to the type it needs, so calling a method that does not match
 * how the object was built throws ClassCastException. Constructors fill the slots for a
 * picture-selector preview (kind 10), a view size and margin editor (kind 9), a Path (kind 12) or
 * any pair. Video methods forward to target as MediaPlayerControl and to aux as IVideoController,
 * and the callback methods route by kind. asInterface and transactRemote together fetch a string
 * over a binder using the package name and a signing-certificate hash.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Path
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.garrilix.tool2.R
import com.luck.picture.libTool.SelectorTransparentActivity
import com.luck.picture.libTool.config.MediaType
import com.luck.picture.libTool.entity.LocalMedia
import com.luck.picture.libTool.utils.ud87
import com.luck.picture.lib.engine.ImageEngine
import java.io.IOException
import java.security.MessageDigest
import okio.Buffer
import wendu.dsbridge.CompletionHandler
import xyz.doikki.videoplayer.controller.IVideoController
import xyz.doikki.videoplayer.controller.MediaPlayerControl
import okio.ByteString
import okio.Options
import org.json.JSONException
import org.json.JSONObject

class KeyValueSet(
    @JvmField val kind: Int,
) : BinderAdapter, ErrorCallback {

    /**
     * This is the main object the methods act on. Its required type depends on which methods will
     * be called.
     */
    @JvmField
    var target: Any? = null

    /**
     * Holds the layout params, selection options, video controller, Options or a string sent back
     * as "random", depending on construction.
     */
    @JvmField
    var aux: Any? = null

    // The trailing int only tells this overload apart from the three-argument one
    constructor(
        aux: Any?,
        target: Any?,
        kind: Int,
        @Suppress("UNUSED_PARAMETER") marker: Int
    ) : this(kind) {
        this.aux = aux
        this.target = target
    }

    // Preview launcher for the picture selector
    constructor(
        selector: ActivityFragmentRef
    ) : this(10) {
        this.target = selector
        // The new options go onto the shared configQueue, and the same instance stays in aux,
        // where openPreview later fills it.
        val selectionOptions = SelectionOptions()
        this.aux = selectionOptions
        PictureConfigManager.getInstance().configQueue.add(selectionOptions)
    }

    // Size and margin editor for a view wrapper
    constructor(
        viewWrapper: FrameLayout
    ) : this(9) {
        this.target = viewWrapper
        // This cast throws if the view's params do not support margins. The setters below mutate
        // this object and reassign it to the view.
        val layoutParams = viewWrapper.layoutParams as MarginLayoutParams
        this.aux = layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.gravity = 8388611
        }
    }

    constructor(
        target: Any?,
        aux: Any?,
        kind: Int
    ) : this(kind) {
        this.target = target
        this.aux = aux
    }

    // Simple default constructor
    constructor() : this(12) {
        // Only target is set here, and aux stays null.
        this.target = Path()
    }

    fun getBufferedPercentage(): Int {
        return (target as MediaPlayerControl).getBufferedPercentage()
    }

    fun getCurrentPosition(): Long {
        return (target as MediaPlayerControl).getCurrentPosition()
    }

    fun getCutoutHeight(): Int {
        return (aux as IVideoController).getCutoutHeight()
    }

    fun getDuration(): Long {
        return (target as MediaPlayerControl).getDuration()
    }

    fun getSpeed(): Float {
        return (target as MediaPlayerControl).getSpeed()
    }

    fun hide() {
        (aux as IVideoController).hide()
    }

    fun isLocked(): Boolean {
        return (aux as IVideoController).isLocked()
    }

    fun isPlaying(): Boolean {
        return (target as MediaPlayerControl).isPlaying()
    }

    fun isShowing(): Boolean {
        return (aux as IVideoController).isShowing()
    }

    override fun onFailed(
        flag: Boolean,
        code: Int,
        message: String?
    ) {
        // kind 6 answers through ErrorCallback. Every other kind goes to
        // AdRequestListener.
        if (kind == 6) {
            (target as ErrorCallback).onFailed(flag, code, message)
            return
        }
        (target as AdRequestListener).onFailed(flag, code, message)
    }

    override fun onSuccess(data: Any?, code: Int, message: String?) {
        if (kind == 6) {
            (target as ErrorCallback).onSuccess(data, code, message)
            return
        }
        (target as AdRequestListener).onSuccess(data, code, message)
    }

    fun pause() {
        (target as MediaPlayerControl).pause()
    }

    fun seekTo(position: Long) {
        (target as MediaPlayerControl).seekTo(position)
    }

    fun setLocked(locked: Boolean) {
        (aux as IVideoController).setLocked(locked)
    }

    fun show() {
        (aux as IVideoController).show()
    }

    fun start() {
        (target as MediaPlayerControl).start()
    }

    fun toggleLockState() {
        // Reads the controller's lock flag and writes back its negation. Both calls go through
        // aux.
        setLocked(!isLocked())
    }

    fun stop() {
        (target as MediaPlayerControl).stopFullScreen()
    }

    fun release() {
        (aux as IVideoController).stopProgress()
    }

    fun isFullScreen(): Boolean {
        return (aux as IVideoController).hasCutout()
    }

    fun enterFullscreen() {
        (aux as IVideoController).startFadeOut()
    }

    fun exitFullscreen() {
        (aux as IVideoController).stopFadeOut()
    }

    fun setMuted(muted: Boolean) {
        (target as MediaPlayerControl).setMute(muted)
    }

    fun resume() {
        (target as MediaPlayerControl).startFullScreen()
    }

    fun isPaused(): Boolean {
        // The result is the player's isFullScreen flag, and toggleOrientation picks its branch
        // from it.
        return (target as MediaPlayerControl).isFullScreen
    }

    fun sendResult(
        success: Boolean,
        code: JSONObject?,
        status: String?
    ) {
        try {
            // Builds an object with the keys success, random, code and status. random comes from
            // aux, which must be a String or null. org.json drops a key whose value is null, so a
            // null aux or status leaves that key out.
            JSONObject().put("success", success).put("random", aux as String?).put("code", code)
                .put("status", status).let {
                (target as CompletionHandler<JSONObject>).complete(it)
            }
        } catch (_: JSONException) {
        }
    }

    fun hasAuxValue(): Boolean {
        // Returns true when aux is a non-null Boolean. A non-Boolean aux throws ClassCastException
        // instead of returning false.
        return (aux as Boolean?) != null
    }

    fun setTopMargin(topMargin: Int) {
        // Mutates the params object shared through aux, then reassigns it so the view applies the
        // new margin.
        val layoutParam = aux as MarginLayoutParams
        layoutParam.topMargin = topMargin
        (target as View).layoutParams = layoutParam
    }

    fun setLeftMargin(leftMargin: Int) {
        val layoutParam = aux as MarginLayoutParams
        layoutParam.leftMargin = leftMargin
        (target as View).layoutParams = layoutParam
    }

    fun toggleOrientation(
        context: Activity?
    ) {
        // A missing or finishing activity is left untouched.
        if (context == null || context.isFinishing) {
            return
        }
        // stop() calls stopFullScreen and resume() calls startFullScreen, so each call flips the
        // flag that isPaused reads.
        if (isPaused()) {
            context.requestedOrientation = 1
            stop()
        } else {
            context.requestedOrientation = 0
            resume()
        }
    }

    fun setWidth(width: Float) {
        val layoutParam = aux as MarginLayoutParams
        // The float width goes through ErrorReporter.roundFloat to get the int that the params
        // field takes.
        layoutParam.width = ErrorReporter.roundFloat(width)
        (target as View).layoutParams = layoutParam
    }

    fun setHeight(height: Float) {
        val layoutParam = aux as MarginLayoutParams
        layoutParam.height = ErrorReporter.roundFloat(height)
        (target as View).layoutParams = layoutParam
    }

    fun openPreview(
        source: ArrayList<LocalMedia>
    ) {
        // A rapid repeat click returns before any validation or launch.
        if (ClickDebounce.isRapidClick()) {
            return
        }

        // Throws NullPointerException when the activity ref is absent or returns null.
        val context = (target as ActivityFragmentRef).activityRef?.get()
            ?: throw NullPointerException("PictureSelector.create(); # Activity is empty")

        if (source.isEmpty()) {
            throw NullPointerException("Preview source not null")
        }

        if (source.size <= 0) {
            throw NullPointerException("#position# cannot be greater than #source.size#")
        }

        val selectionOptions = aux as SelectionOptions

        // An image engine is required unless the media type is AUDIO.
        if (selectionOptions.imageEngine == null && selectionOptions.mediaType != MediaType.AUDIO) {
            throw NullPointerException(
                "Please set the API # .setImageEngine(" + ImageEngine::class.simpleName + ");"
            )
        }
        // When ud87.ࠕ reports true for the first item's mimeType, fade is turned off, which changes the
        // transition chosen below.
        ud87.ࠕ(source[0].mimeType).let {
            if (it) {
                selectionOptions.isAnimateFade = false
            }
        }
        selectionOptions.state.apply {
            // Stores a copy of source, so later changes to the caller's list are not seen. For
            // example, three items give count 3 and index 0.
            items = ArrayList(source)
            index = 0
            flag = true
            count = source.size
        }

        val intent = Intent(
            context,
            SelectorTransparentActivity::class.java
        )

        // A live fragment ref takes precedence over the activity for starting the preview.
        val fragmentRef: Fragment? = (target as ActivityFragmentRef).fragmentRef?.get()
        if (fragmentRef != null) {
            fragmentRef.startActivity(intent)
        } else {
            context.startActivity(intent)
        }

        // The enter animation is a fade-in when isAnimateFade holds, otherwise the style's
        // exitAnim. The exit animation is a fade-in either way.
        if (selectionOptions.isAnimateFade) {
            context.overridePendingTransition(
                R.anim.ps_anim_fade_in,
                R.anim.ps_anim_fade_in
            )
        } else {
            context.overridePendingTransition(
                selectionOptions.animStyle.exitAnim,
                R.anim.ps_anim_fade_in
            )
        }
    }

    companion object {
        // JSON escapes of the ASCII characters that need one (null: written as is)
        private val REPLACEMENT_CHARS = arrayOfNulls<String>(128).also { chars ->
            for (i in 0..31) {
                chars[i] = String.format("\\u%04x", i)
            }
            chars['"'.code] = "\\\""
            chars['\\'.code] = "\\\\"
            chars['\t'.code] = "\\t"
            chars['\b'.code] = "\\b"
            chars['\n'.code] = "\\n"
            chars['\r'.code] = "\\r"
            chars['\u000c'.code] = "\\f"
        }

        // Pairs each name with its JSON-escaped form (without the leading quote) for matching
        @JvmStatic
        fun createJsonOptions(vararg names: String): KeyValueSet {
            try {
                // These placeholders are each overwritten in the loop below.
                val strings = Array<ByteString>(names.size) { ByteString.EMPTY }
                val buffer = Buffer()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = REPLACEMENT_CHARS
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    // Unescaped characters build up as a pending run [last, j) that is flushed
                    // only when an escape is needed. For example, a"b writes a, then \", then b.
                    for (j in 0 until length) {
                        val c = name[j]
                        // ASCII characters with no table entry, and non-ASCII characters other
                        // than U+2028 and U+2029, continue without writing and stay in the pending
                        // run.
                        val replacement: String = if (c < '\u0080') {
                            replacements[c.code] ?: continue
                        } else if (c == '\u2028') {
                            "\\u2028"
                        } else if (c == '\u2029') {
                            "\\u2029"
                        } else {
                            continue
                        }
                        if (last < j) {
                            buffer.writeUtf8(name, last, j)
                        }
                        buffer.writeUtf8(replacement)
                        last = j + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(name, last, length)
                    }
                    buffer.writeByte(34)
                    // Drops the opening quote, so each stored string is the escaped name plus its
                    // closing quote. readByteString then empties the buffer for the next name.
                    buffer.readByte()
                    strings[i] = buffer.readByteString()
                }
                // The names copy goes into target and the Options into aux, with kind 1.
                return KeyValueSet(names.clone(), Options.of(*strings), 1)
            } catch (e: IOException) {
                // Any IOException from the buffer work is rethrown as an AssertionError.
                throw AssertionError(e)
            }
        }
    }

    /**
     * A null binder gives null. An in-process BinderWrapper is returned as is, and any other
     * binder is wrapped in a new BinderHolder2.
     */
    override fun asInterface(binder: IBinder?): Any? = if (binder == null) {
        null
    } else {
        val localInterface: IInterface? = binder.queryLocalInterface("com.heytap.openid.IOpenID")
        if (localInterface != null && localInterface is BinderWrapper) {
            localInterface
        } else {
            BinderHolder2().also {
                it.binder = binder
            }
        }
    }

    /**
     * Returns null unless service is non-null and a non-empty certificate hash is computed.
     * service must then be a BinderHolder2, or the cast throws.
     */
    @Throws(RemoteException::class)
    override fun transactRemote(service: Any?): String? {
        var result: String? = null
        val adapter = service as BinderWrapper?
        if (adapter != null) {
            val context = target as Context
            // Any failure while reading package info yields null signatures, and so a null result.
            val signatures: Array<out Signature>? = try {
                val packageInfo: PackageInfo? =
                    context.packageManager.getPackageInfo(context.packageName, 64)
                packageInfo?.signatures
            } catch (e: Exception) {
                null
            }
            val sha1: String? = if (signatures != null && signatures.size > 0) {
                val bytes = signatures[0].toByteArray()
                try {
                    val messageDigest = MessageDigest.getInstance("SHA1")
                    if (messageDigest != null) {
                        val digest = messageDigest.digest(bytes)
                        val sha1Str = StringBuilder()
                        digest.forEach {
                            // OR-ing in 256 forces three hex digits, so substring(1, 3) keeps two
                            // digits with any leading zero. For example, byte 0x0A gives 10a and
                            // then 0a.
                            sha1Str.append(Integer.toHexString(it.toInt() and 255 or 256).substring(1, 3))
                        }
                        sha1Str.toString()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (!TextUtils.isEmpty(sha1)) {
                val packageName = (target as Context).packageName
                val holder = adapter as BinderHolder2
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    // The request writes the token, package name, hash and "OUID" in that order.
                    // readException rethrows any remote exception before the string is read.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID")
                    data.writeString(packageName)
                    data.writeString(sha1)
                    data.writeString("OUID")
                    holder.binder.transact(1, data, reply, 0)
                    reply.readException()
                    result = reply.readString()
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle()
                    data.recycle()
                }
            }
        }
        return result
    }

}
