package com.github.shadowsocks.common

import android.content.Context
import android.telephony.TelephonyManager
import com.github.shadowsocks.App
import java.util.Locale

/** The device's network and SIM operator codes, its locale, and screen density. */
object Device {
    private val telephony get() = App.instance.getSystemService(TelephonyManager::class.java)

    // An operator is MCC (3 digits) followed by MNC (2 or 3 digits), e.g. "310260".
    fun getNetMcc(): String = telephony?.networkOperator.orEmpty().take(3)

    fun getNetMnc(): String = telephony?.networkOperator.orEmpty().drop(3)

    fun getSimMcc(): String = telephony?.simOperator.orEmpty().take(3)

    fun getSimMnc(): String = telephony?.simOperator.orEmpty().drop(3)

    fun getLanguage(): String = Locale.getDefault().language

    fun getCountry(): String = Locale.getDefault().country

    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
