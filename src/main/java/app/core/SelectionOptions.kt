package app.core

import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.libTool.config.MediaType
import com.luck.picture.libTool.entity.LocalMedia
import java.util.concurrent.Future

/**
 * The options of one picture-selector session (the selector fork's selection config): what it
 * picks, how it loads and shows media, and the preview it opens. PictureConfigManager queues one
 * per session and tears the last one down.
 */
class SelectionOptions {
    @JvmField
    var mediaType: MediaType? = null

    @JvmField
    var imageEngine: ImageEngine? = null

    @JvmField
    var isAnimateFade = false

    /** The preview to open: its items, the index shown first, and how many there are. */
    @JvmField
    val state = PreviewState()

    @JvmField
    val animStyle = AnimStyle()

    /** Layouts the caller swaps in for the selector's own, by place. */
    @JvmField
    val layouts = HashMap<Any, Int>()

    val layoutResources: HashMap<Any, Int>
        get() = layouts

    @JvmField
    var onSelected: OnResultCallbackListener<*>? = null

    @JvmField
    val loader = LoaderHandle()

    /** Media picked but not yet handed back. */
    @JvmField
    val pending = ArrayList<LocalMedia>()

    @JvmField
    val resultHolder = ResultHolder()

    class PreviewState {
        @JvmField
        var items = ArrayList<LocalMedia>()

        @JvmField
        var index = 0

        @JvmField
        var flag = false

        @JvmField
        var count = 0
    }

    class AnimStyle {
        @JvmField
        var exitAnim = 0
    }

    /** The media query running for this session; stop() cancels it. */
    class LoaderHandle {
        @JvmField
        var task: Future<*>? = null

        fun stop() {
            task?.cancel(true)
            task = null
        }
    }

    class ResultHolder {
        @JvmField
        var value: Any? = null

        @JvmField
        var extra: Any? = null
    }
}
