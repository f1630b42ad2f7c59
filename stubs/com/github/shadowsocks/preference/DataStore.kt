// Stand-in for the VPN client's settings: an in-memory PreferenceDataStore that tells its
// listeners of each change.
package com.github.shadowsocks.preference

import androidx.preference.PreferenceDataStore

object DataStore {
    const val KEY_PROFILE_ID = "profileId"

    val publicStore = PublicStore()

    class PublicStore : PreferenceDataStore() {
        // Only longs are kept, in memory; other puts reach PreferenceDataStore's throwing default,
        // unlike the library's database-backed store.
        private val longs = mutableMapOf<String, Long>()
        private val listeners = mutableSetOf<OnPreferenceDataStoreChangeListener>()

        override fun getLong(key: String, defValue: Long) = longs[key] ?: defValue

        override fun putLong(key: String, value: Long) {
            longs[key] = value
            listeners.forEach { it.onPreferenceDataStoreChanged(this, key) }
        }

        fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) {
            listeners.add(listener)
        }

        fun unregisterChangeListener(listener: OnPreferenceDataStoreChangeListener) {
            listeners.remove(listener)
        }
    }
}
