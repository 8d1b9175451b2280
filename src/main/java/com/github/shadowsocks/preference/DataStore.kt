/*
 * Reads and writes strings in the private "settings" preferences. Writes use apply, so a read
 * right after sees the new value while saving goes on in the background.
 */
package com.github.shadowsocks.preference

import android.content.Context
import com.github.shadowsocks.App

/** The app's preferences. */
object DataStore {
    private val preferences get() = App.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
}
