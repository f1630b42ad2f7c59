// Stand-in for the VPN client's profile database, kept in memory.
package com.github.shadowsocks.database

object ProfileManager {
    interface Listener {
        fun onAdd(profile: Profile)
        fun onRemove(profileId: Long)
        fun onCleared()
        fun reloadProfiles()
    }

    /**
     * Kept only in memory and lost with the process; the library stores profiles in a database.
     */
    private val profiles = mutableListOf<Profile>()
    private var nextId = 1L
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun createProfile(profile: Profile): Profile {
        profile.id = nextId++
        profiles.add(profile)
        listener?.onAdd(profile)
        return profile
    }

    fun getProfile(id: Long) = profiles.firstOrNull { it.id == id }

    fun getActiveProfiles(): List<Profile>? = profiles.toList()

    fun clear() {
        profiles.clear()
        nextId = 1L
        listener?.onCleared()
    }
}
