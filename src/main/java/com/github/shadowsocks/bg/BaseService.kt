package com.github.shadowsocks.bg

import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.aidl.TrafficStats

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }

    /** The VPN's state. Set on the main thread only, so that every observer sees each change. */
    val state = MutableLiveData(State.Idle)

    /** Traffic through the VPN, once a second while connected. */
    val trafficStats = MutableLiveData<TrafficStats>()
}
