// Stand-in for the VPN client's service interface: the state as the BaseService.State ordinal.
package com.github.shadowsocks.aidl

interface IShadowsocksService {
    val state: Int
}
