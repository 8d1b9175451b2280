/*
 * Keeps one process-wide LiveData telling whether the default network is up. The first value comes
 * from the active network at creation, and later ones come from the default-network callback. All
 * values go through postValue, so they can come from any thread. getInstance is synchronized and
 * keeps only the application context.
 */
package com.github.shadowsocks.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData

/** Whether the device has a network: the current state at start, then each change. */
class NetworkObserver private constructor(context: Context) {
    val connectedLiveData = MutableLiveData<Boolean>()

    init {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        connectedLiveData.postValue(manager.activeNetworkInfo?.isConnected == true)
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = connectedLiveData.postValue(true)

            override fun onLost(network: Network) = connectedLiveData.postValue(false)
        })
    }

    companion object {
        private var instance: NetworkObserver? = null

        @Synchronized
        fun getInstance(context: Context) =
            instance ?: NetworkObserver(context.applicationContext).also { instance = it }
    }
}
