/*
 * Response holder in which code and message stay private and only sl is readable.
 */
package com.github.shadowsocks.bean

data class ServerListBean(
    private val code: Int,
    private val message: String,
    val sl: String,
) {

}
