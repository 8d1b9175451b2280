// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.utils.store;

import android.content.SharedPreferences;

/** The SDK's own preferences. */
public final class SPUtils {
    private final SharedPreferences preferences;

    public SPUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
