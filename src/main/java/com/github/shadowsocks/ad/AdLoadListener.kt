/*
 * Ad-load callbacks with empty default bodies, so implementers override only what they need.
 */
package com.github.shadowsocks.ad

interface AdLoadListener {

    fun onStart() {

    }

    fun onLoadSuccess() {

    }

    fun onLoadFail(code: Int, message: String, detail: String) {

    }
}
