package app.core

import com.luck.picture.libTool.config.MediaType
import com.luck.picture.libTool.config.SelectorConfig

/**
 * One selection of [type] media for the selector's host: a new config, which becomes the one the
 * selector page reads.
 */
class SelectionRequest(val selector: SelectorActivityHolder, type: MediaType) {
    val config = SelectorConfig().apply { mediaType = type }

    init {
        SelectorConfig.current = config
    }
}
