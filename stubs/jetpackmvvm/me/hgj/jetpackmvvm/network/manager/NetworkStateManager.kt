// Stand-in for JetpackMvvm's NetworkStateManager (me.hgj.jetpackmvvm.network.manager): the one
// event channel that carries network state changes to the screens that observe it.
package me.hgj.jetpackmvvm.network.manager

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class NetworkStateManager private constructor() {

    val mNetworkStateCallback = EventLiveData<NetState>()

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}
