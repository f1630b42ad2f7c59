// Stand-in for the VPN client's service connection: it binds to the in-process stand-in service.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.bg.BaseService

// The stand-in service is in-process and never dies, so listenForDeath has nothing to watch.
class ShadowsocksConnection(listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceConnected(service: IShadowsocksService)
        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun trafficPersisted(profileId: Long) {}
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    private var callback: Callback? = null

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        BaseService.connect(context, callback)
    }

    fun disconnect(context: Context) {
        callback?.let { BaseService.disconnect(it) }
        callback = null
    }
}
