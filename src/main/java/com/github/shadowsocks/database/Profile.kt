package com.github.shadowsocks.database

import java.io.Serializable

/**
 * One server of the list that the server-list API returns, parsed by Gson. Profile() is the auto
 * entry: its countryCode is "default".
 */
class Profile : Serializable {
    var host: String = ""
    var remotePort: Int = 0
    var countryCode: String? = "default"
    var regionId: String? = null
    var regionName: String? = null

    /** Servers of a lower order are tried first when connecting automatically. */
    var order: Int = 0
}
