/*
 * Holds the process-wide application object, keeps a static handle to it for code with no Context,
 * and counts started activities to tell whether the app is in the foreground. At creation it sets
 * up the server list and the ads SDK. isNewUser reads instance, so it works only after onCreate
 * has run.
 */
package com.github.shadowsocks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.server.ServerListManager

class App : Application(), Configuration.Provider {
    companion object {
        lateinit var instance: App

        /** True while one of the app's activities is started. */
        var appForeground = false
            private set

        /** A user who installed this version fresh, not one who updated from an earlier install. */
        fun isNewUser(): Boolean {
            val packageInfo = instance.packageManager.getPackageInfo(instance.packageName, 0)
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        }
    }

    /**
     * This is started activities minus stopped ones, and appForeground is true while it is above
     * zero. For example, two started and one stopped gives 1, so the app is still in the
     * foreground.
     */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                appForeground = ++startedActivities > 0
            }

            override fun onActivityStopped(activity: Activity) {
                appForeground = --startedActivities > 0
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        ServerListManager.init(this)
        AdsManager.initializeMobileAdsSdk("app_create")
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
