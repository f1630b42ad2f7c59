// Stand-in for the VPN client's start contract: asks for VPN consent, then starts the stand-in
// service on the switched profile. The result is true when the VPN may not start.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.preference.DataStore

class StartService : ActivityResultContract<Void?, Boolean>() {
    private var context: Context? = null

    private fun start(context: Context) =
        BaseService.start(context, DataStore.publicStore.getLong(DataStore.KEY_PROFILE_ID, 0L))

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        if (VpnService.prepare(context) != null) return null
        start(context)
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent {
        this.context = context
        return VpnService.prepare(context)!!
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        context?.let { start(it) }
        return false
    }
}
