// Stand-in for the VPN client's server profile.
package com.github.shadowsocks.database

class Profile {
    var id = 0L
    var host = ""
    var remotePort = 0
    var password = ""
    var method = ""
}
