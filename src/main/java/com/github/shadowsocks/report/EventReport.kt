/*
 * Empty reporting hooks: vpnStart and vpnStop take a method name and do nothing with it.
 */
package com.github.shadowsocks.report

object EventReport {

    interface Event {
        companion object
    }

    interface PARAM {
        companion object
    }

    fun vpnStart(method: String) {
    }

    fun vpnStop(method: String) {
    }
}
