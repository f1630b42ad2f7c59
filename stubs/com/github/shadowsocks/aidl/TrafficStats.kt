// Stand-in for the VPN client's traffic figures; the stand-in carries no traffic.
package com.github.shadowsocks.aidl

class TrafficStats
