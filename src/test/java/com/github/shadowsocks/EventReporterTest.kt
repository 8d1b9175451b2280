/*
 * Checks that each `EventReporter` call records one event holding the expected values. Events are
 * read back through `events()`, whose entries are the event name, a space, then the JSON. Several
 * events are compared as whole JSON strings, so the keys must also come out in the expected order.
 */
package com.github.shadowsocks

import com.github.shadowsocks.database.Profile
import com.google.android.gms.ads.AdValue
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class EventReporterTest : AppTest() {
    /**
     * `single()` makes each lookup expect exactly one event of that name so far; the rest after
     * the prefix is parsed as JSON.
     */
    private fun event(name: String) = JSONObject(events(name).single().removePrefix("$name "))

    @Test
    fun `each event goes to SolarEngine with its values`() {
        EventReporter.onAdPaid(AdValue(1, "USD", 1_500_000), "unit", "inter_add_time", 3, "admob", "1.2.3.4", "s1")
        val paid = event("ad_paid")
        // 1 500 000 micros / 1 000 000 = 1.5 units of the currency, with zero tolerance.
        assertEquals(1.5, paid.getDouble("ad_value"), 0.0)
        assertEquals(1_500_000, paid.getLong("ad_value_micros"))
        assertEquals("USD", paid.getString("ad_currency_code"))
        assertEquals(1, paid.getInt("ad_precision_type"))
        assertEquals("s1", paid.getString("ad_seq"))
        assertEquals("1.2.3.4", paid.getString("ip_address"))

        EventReporter.onAdWillShow("banner_main", 5, "1.2.3.4")
        assertEquals("""{"ad_place":"banner_main","ad_type":5,"ip_address":"1.2.3.4"}""", event("ad_will_show").toString())
        EventReporter.onAdShow("unit", "banner_main", 5, "admob", "1.2.3.4", "s2")
        EventReporter.onAdClick("unit", "banner_main", 5, "admob", "1.2.3.4", "s2")
        // Shows and clicks carry the same fields, so one expected string checks both.
        for (name in listOf("ad_show", "ad_click")) {
            assertEquals(
                """{"ad_id":"unit","ad_place":"banner_main","ad_type":5,"ad_platform":"admob","ad_seq":"s2","ip_address":"1.2.3.4"}""",
                event(name).toString()
            )
        }

        EventReporter.requestServerFinish(false, -2, "bad padding")
        assertEquals("""{"success":false,"code":-2,"message":"bad padding"}""", event("request_server_finish").toString())

        EventReporter.onVpnToStart("anim_widget")
        assertEquals("""{"source":"anim_widget"}""", event("v_to_start").toString())
        // The overload with a profile adds the server's host, country and port after the source.
        EventReporter.onVpnToStart("list", Profile().apply { host = "10.0.0.1"; remotePort = 443; countryCode = "JP" })
        assertEquals(
            """{"source":"list","ip_address":"10.0.0.1","country_code":"JP","port":443}""",
            JSONObject(events("v_to_start")[1].removePrefix("v_to_start ")).toString()
        )
    }
}
