/*
 * Reads the version name, package name and Android ID. The two lookups that can return null fall
 * back to empty text, so callers always get a String.
 */
package com.github.shadowsocks.common

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** What the server-list API is told of this app and device. */
object ApplicationInfo {
    fun appVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun applicationId(context: Context): String = context.packageName

    @SuppressLint("HardwareIds")
    fun androidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
