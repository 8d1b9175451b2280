/*
 * Keeps the list of server profiles and serves it to Core through ProfileListGetter. init
 * registers the getter and loads the cached response, if there is one. It also starts a refresh
 * every time the network observer reports a connection. A refresh POSTs device and app details on
 * an IO coroutine. The response is then parsed: the JSON field sl is decrypted into a JSON array
 * of Profile objects. The resulting list is posted to serverListLiveData. The raw response is
 * cached only when parsing succeeds. The outcome goes to EventReporter: 0 for success, -2 for a
 * parse failure and -1 for a request failure.
 */
package com.github.shadowsocks.server

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.Core
import com.github.shadowsocks.EventReporter
import com.github.shadowsocks.bean.ServerListBean
import com.github.shadowsocks.common.ApplicationInfo
import com.github.shadowsocks.common.Device
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.network.NetworkObserver
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.secret.CBCCryptography
import com.google.gson.Gson
import com.google.gson.JsonArray
import org.json.JSONObject
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ServerListManager : Core.ProfileListGetter {

    /**
     * This is the single source of the current server list, read by getProfileList and observed by
     * the UI.
     */
    val serverListLiveData = MutableLiveData<List<Profile>>()

    fun init(context: Context) {
        Core.setProfileListGetter(this)
        val networkObserver = NetworkObserver.getInstance(context)
        // observeForever has no lifecycle owner, so this observer stays registered for the life of
        // the process.
        networkObserver.connectedLiveData.observeForever {
            if (it == true) {
                refreshServerList(context)
            }
        }
        // The cached raw response gives a list before the first network refresh finishes.
        val cache = DataStore.getString("s_l_c_sl", "")
        if (cache != null && !TextUtils.isEmpty(cache)) {
            parseResultConfig(cache)
        }
    }

    fun refreshServerList(context: Context) {
        // A new scope is created on each call and never cancelled, so overlapping refreshes can
        // run at once.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                val paramMap = JSONObject()
                paramMap.put("app_v_n", ApplicationInfo.appVersionName(context))
                paramMap.put("app_id", ApplicationInfo.applicationId(context))
                paramMap.put("d_id", ApplicationInfo.androidId(context))
                paramMap.put("net_mcc", Device.getNetMcc())
                paramMap.put("net_mnc", Device.getNetMnc())
                paramMap.put("sim_mcc", Device.getSimMcc())
                paramMap.put("sim_mnc", Device.getSimMnc())
                paramMap.put("language", Device.getLanguage())
                paramMap.put("country", Device.getCountry())
                // seq is a random integer sent with each request.
                paramMap.put("seq", Random().nextInt().toString())
                val param = paramMap.toString()
                // The system property server_list_url can override the endpoint.
                val result = HttpRequestManager.post(System.getProperty("server_list_url", "https://www.service.example/api/getAccessKeys"), param)
                // A null body ends the refresh without updating the list or reporting an event.
                if (result != null) {
                    try {
                        parseResultConfig(result)
                        // The cache is written only after parsing succeeds, so a bad response
                        // never replaces a good cached one.
                        DataStore.putString("s_l_c_sl", result)
                        EventReporter.requestServerFinish(true, 0, "")
                    } catch (e: Exception) {
                        EventReporter.requestServerFinish(false, -2, e.message.toString())
                    }
                }
            } catch (e: Exception) {
                EventReporter.requestServerFinish(false, -1, e.message.toString())
            }
        }
    }

    private fun parseResultConfig(str: String) {
        val serverListBean = Gson().fromJson(str, ServerListBean::class.java)
        val serverListJson = CBCCryptography.decrypt(serverListBean.sl)
        // The decrypted sl value must be a JSON array, and each element maps to one Profile.
        val jsonArray = Gson().fromJson(serverListJson, JsonArray::class.java)
        val allServers = mutableListOf<Profile>()
        jsonArray.forEach {
            val oneServer = Gson().fromJson(it, Profile::class.java)
            allServers.add(oneServer)
        }
        // postValue delivers the list later on the main thread, so getProfileList may briefly
        // return the old value.
        serverListLiveData.postValue(allServers)
    }

    override fun getProfileList(): List<Profile>? {
        // This is null until the first list has been delivered.
        return serverListLiveData.value
    }

    override fun getDefaultCountryCode(): String {
        return "default"
    }
}
