// Stand-in for JetpackMvvm's network state (me.hgj.jetpackmvvm.network.manager).
package me.hgj.jetpackmvvm.network.manager

class NetState(val isSuccess: Boolean = true)
