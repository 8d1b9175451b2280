package com.github.shadowsocks.aidl

/** Bytes per second and bytes in all, sent (tx) and received (rx) through the VPN. */
data class TrafficStats(
    val txRate: Long = 0L,
    val rxRate: Long = 0L,
    val txTotal: Long = 0L,
    val rxTotal: Long = 0L,
)
