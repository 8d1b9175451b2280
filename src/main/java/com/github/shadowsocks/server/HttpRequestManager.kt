/*
 * Sends a JSON string as an HTTP POST with one shared OkHttp client and returns the response body
 * as text. The call blocks, so callers must run it off the main thread.
 */
package com.github.shadowsocks.server

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object HttpRequestManager {
    private val JSON = "application/json".toMediaType()
    private val client = OkHttpClient()

    // 同步 POST 方法（供协程调用）
    @Synchronized
    fun post(url: String, paramJson: String): String? {
        val body = paramJson.toRequestBody(JSON)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()

        // Since post is synchronized, concurrent callers wait here one at a time. Non-2xx
        // responses still return their body, and I/O failures throw to the caller.
        return client.newCall(request).execute().body?.string()
    }
}
