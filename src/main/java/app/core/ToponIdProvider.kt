package app.core

import com.garrilix.common.bean.AdIdConfigBean

/** The placement config the TopOn app id and key are read from. */
object ToponIdProvider {
    @JvmField
    var adIdConfig: AdIdConfigBean? = null
}
