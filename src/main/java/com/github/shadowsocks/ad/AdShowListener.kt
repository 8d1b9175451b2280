/*
 * Ad display callbacks with no defaults, so implementers must handle every event.
 */
package com.github.shadowsocks.ad

interface AdShowListener {
    fun onAdShowed()

    fun onAdImpression()

    fun onAdClosed()

    fun onAdClicked()
}
