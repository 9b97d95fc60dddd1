/*
 * Each call reads NetworkStateHolder.monitor and builds a new map from keys "1", "2" and "3" to
 * CarrierUidFetcher instances over its three fields, indexed 0 to 2.
 */
package com.bytedance.ads.convert.flat.params

import core.CarrierUidFetcher
import core.FetcherConfig
import core.NetworkStateHolder

object `h$a` : () -> Map<String, CarrierUidFetcher> {
    override fun invoke(): Map<String, CarrierUidFetcher> {

        val monitor = NetworkStateHolder.monitor

        return mapOf(
            "1" to CarrierUidFetcher(monitor.connectivityManager as FetcherConfig, 0),
            "2" to CarrierUidFetcher(monitor.network as FetcherConfig, 1),
            "3" to CarrierUidFetcher(monitor.networkCallback as FetcherConfig, 2)
        )
    }
}
