// Stand-in for the VPN client's service. The tunnel is a device-level service: this one sends
// nothing over any network and never contacts a profile's host; it only walks a profile's states
// and reports them on the main looper.
package com.github.shadowsocks.bg

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.database.ProfileManager

object BaseService {
    enum class State(val canStop: Boolean = false) {
        Idle, Connecting(true), Connected(true), Stopping, Stopped
    }

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = mutableSetOf<ShadowsocksConnection.Callback>()
    private var process: Context? = null
    private var state = State.Idle

    /** A new application process finds the service idle, as a freshly started one would be. */
    private fun attach(context: Context) {
        if (process !== context.applicationContext) {
            process = context.applicationContext
            callbacks.clear()
            state = State.Idle
        }
    }

    fun connect(context: Context, callback: ShadowsocksConnection.Callback) {
        attach(context)
        callbacks.add(callback)
        val service = object : IShadowsocksService {
            override val state get() = this@BaseService.state.ordinal
        }
        handler.post { callback.onServiceConnected(service) }
    }

    fun disconnect(callback: ShadowsocksConnection.Callback) {
        callbacks.remove(callback)
    }

    fun start(context: Context, profileId: Long) {
        attach(context)
        val profile = ProfileManager.getProfile(profileId)
        if (profile == null) {
            report(State.Stopped, null)
        } else {
            report(State.Connecting, profile.host)
            report(State.Connected, profile.host)
        }
    }

    private fun report(next: State, profileName: String?) {
        handler.post {
            state = next
            callbacks.toList().forEach { it.stateChanged(next, profileName, null) }
        }
    }
}
