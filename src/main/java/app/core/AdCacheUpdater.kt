package app.core

import com.garrilix.common.bean.AdIdConfigBean

/** Hands a newly fetched placement config to [AdIdProvider]. */
object AdCacheUpdater {
    @JvmStatic
    fun update(config: AdIdConfigBean?) {
        AdIdProvider.adIdConfig = config
    }
}
