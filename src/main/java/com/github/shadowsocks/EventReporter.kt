/*
 * Turns ad lifecycle moments, server request results and VPN start requests into analytics events.
 * Each method builds a JSONObject from its arguments under fixed snake_case keys, passes a summary
 * string to logAd, and sends the object to SolarEngineManager's shared instance under an event
 * name matching that summary. The methods keep no state, so they can be called in any order.
 */
package com.github.shadowsocks

import com.github.shadowsocks.database.Profile
import com.google.android.gms.ads.AdValue
import com.reyun.solar.engine.SolarEngineManager
import org.json.JSONObject

object EventReporter {

    /**
     * Ad revenue event: AdValue supplies micros, currency and precision type; the other values are
     * passed through as given.
     */
    fun onAdPaid(
        adValue: AdValue,
        adId: String,
        adPlace: String,
        adType: Int,
        adPlatform: String,
        ip: String,
        seq: String
    ) {
        val adJsonObj = JSONObject()
        adJsonObj.put("ad_id", adId)
        adJsonObj.put("ad_place", adPlace)
        adJsonObj.put("ad_type", adType)
        adJsonObj.put("ad_platform", adPlatform)
        // Converts micros to whole units, e.g. 2500 micros becomes 0.0025; the raw micros are sent
        // as well.
        adJsonObj.put("ad_value", adValue.valueMicros.toDouble() / 1000000)
        adJsonObj.put("ad_value_micros", adValue.valueMicros)
        adJsonObj.put("ad_currency_code", adValue.currencyCode)
        adJsonObj.put("ad_precision_type", adValue.precisionType)
        adJsonObj.put("ad_seq", seq)
        adJsonObj.put("ip_address", ip)

        logAd("EventReporter", "ad_paid - [$adJsonObj]")
        SolarEngineManager.getInstance().track("ad_paid", adJsonObj)
    }

    /**
     * Sent before an ad is shown, carrying only place, type and IP because no ad id, platform or
     * sequence is passed in.
     */
    fun onAdWillShow(
        adPlace: String,
        adType: Int,
        ip: String
    ) {
        val adJsonObj = JSONObject()
        adJsonObj.put("ad_place", adPlace)
        adJsonObj.put("ad_type", adType)
        adJsonObj.put("ip_address", ip)

        logAd("EventReporter", "ad_will_show - [$adJsonObj]")
        SolarEngineManager.getInstance().track("ad_will_show", adJsonObj)
    }

    fun onAdShow(
        adId: String,
        adPlace: String,
        adType: Int,
        adPlatform: String,
        ip: String,
        seq: String
    ) {
        val adJsonObj = JSONObject()
        adJsonObj.put("ad_id", adId)
        adJsonObj.put("ad_place", adPlace)
        adJsonObj.put("ad_type", adType)
        adJsonObj.put("ad_platform", adPlatform)
        adJsonObj.put("ad_seq", seq)
        adJsonObj.put("ip_address", ip)

        logAd("EventReporter", "ad_show - [$adJsonObj]")
        SolarEngineManager.getInstance().track("ad_show", adJsonObj)
    }

    /**
     * Same fields as onAdShow, differing only in the event name.
     */
    fun onAdClick(
        adId: String,
        adPlace: String,
        adType: Int,
        adPlatform: String,
        ip: String,
        seq: String
    ) {
        val adJsonObj = JSONObject()
        adJsonObj.put("ad_id", adId)
        adJsonObj.put("ad_place", adPlace)
        adJsonObj.put("ad_type", adType)
        adJsonObj.put("ad_platform", adPlatform)
        adJsonObj.put("ad_seq", seq)
        adJsonObj.put("ip_address", ip)

        logAd("EventReporter", "ad_click - [$adJsonObj]")
        SolarEngineManager.getInstance().track("ad_click", adJsonObj)
    }

    /**
     * Reports whether a server request succeeded, with its code and message passed through
     * unchanged.
     */
    fun requestServerFinish(isSuccess: Boolean, code: Int, message: String) {
        val jsonObject = JSONObject()
        jsonObject.put("success", isSuccess)
        jsonObject.put("code", code)
        jsonObject.put("message", message)
        logAd("EventReporter", "request_server_finish - [$jsonObject]")
        SolarEngineManager.getInstance().track("request_server_finish", jsonObject)
    }

    /**
     * Without a profile only source is sent; with one, its host, country code and remote port are
     * added under ip_address, country_code and port.
     */
    fun onVpnToStart(source: String, profile: Profile? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("source", source)
        profile?.let {
            jsonObject.put("ip_address", it.host)
            jsonObject.put("country_code", it.countryCode)
            jsonObject.put("port", it.remotePort)
        }
        logAd("EventReporter", "v_to_start - [$jsonObject]")
        SolarEngineManager.getInstance().track("v_to_start", jsonObject)
    }

    private fun logAd(tag: String, msg: String) {
    }
}
