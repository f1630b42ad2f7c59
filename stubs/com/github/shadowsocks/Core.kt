// Stand-in for the VPN client core: only the profile switch.
package com.github.shadowsocks

import com.github.shadowsocks.preference.DataStore

object Core {
    fun switchProfile(id: Long) {
        DataStore.publicStore.putLong(DataStore.KEY_PROFILE_ID, id)
    }
}
