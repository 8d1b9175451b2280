/*
 * Runs one HTTP GET as a connection check and exposes the outcome as LiveData of Status.
 * testConnection publishes Testing and does the blocking request on the IO dispatcher. It then
 * posts Success with the round-trip time, or Error with the failure message. The UI reads a status
 * through retrieve.
 */
package com.github.shadowsocks.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.shadowsocks.App
import com.security.turbo.proxy.zebra.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/** Tests the connection: fetches the test URL and tells how long the answer took, or what failed. */
class HttpsTest : ViewModel() {
    /**
     * Idle and Testing keep the default retrieve, which passes empty text to onStatus.
     */
    sealed class Status {
        /** Hands the text of this status to onStatus, or to onError when the test failed. */
        open fun retrieve(onStatus: (CharSequence, Status) -> Unit, onError: (CharSequence, Status) -> Unit) =
            onStatus("", this)

        object Idle : Status()

        object Testing : Status()

        class Success(private val elapsedMillis: Long) : Status() {
            override fun retrieve(onStatus: (CharSequence, Status) -> Unit, onError: (CharSequence, Status) -> Unit) =
                onStatus(App.instance.getString(R.string.connection_test_time, elapsedMillis), this)
        }

        /** status is the short title, text the failure. */
        class Error(val status: CharSequence, private val text: CharSequence) : Status() {
            override fun retrieve(onStatus: (CharSequence, Status) -> Unit, onError: (CharSequence, Status) -> Unit) =
                onError(text, this)
        }
    }

    private val client = OkHttpClient()
    val status = MutableLiveData<Status>(Status.Idle)

    fun testConnection() {
        // status.value must be set on the main thread, so testConnection must be called there. The
        // IO coroutine uses postValue instead.
        status.value = Status.Testing
        val url = System.getProperty("connection_test_url", "https://www.service.example/generate_204")
        viewModelScope.launch(Dispatchers.IO) {
            status.postValue(try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
                    // This is the time from sending the request to receiving the response headers.
                    // For example, sent at 1000 and received at 1180 gives 180 ms.
                    Status.Success(response.receivedResponseAtMillis - response.sentRequestAtMillis)
                }
            } catch (e: Exception) {
                Status.Error(App.instance.getString(R.string.connection_test_failed), e.message ?: e.toString())
            })
        }
    }
}
