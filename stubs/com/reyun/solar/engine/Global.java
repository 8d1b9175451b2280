// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine;

import android.app.ActivityThread;
import android.content.Context;
import android.util.Log;

import com.reyun.solar.engine.utils.store.SPUtils;

/** The SDK's process-wide state: the application context, its preferences and its logger. */
public final class Global {
    private static final Global INSTANCE = new Global();
    private final Logger logger = new Logger();
    private SPUtils sharedPreferences;

    public static Global getInstance() {
        return INSTANCE;
    }

    /** The running application, which the SDK's initialisation would otherwise hand in. */
    public Context getContext() {
        return ActivityThread.currentApplication();
    }

    public synchronized SPUtils getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = new SPUtils(getContext().getSharedPreferences("solar_engine", Context.MODE_PRIVATE));
        }
        return sharedPreferences;
    }

    public Logger getLogger() {
        return logger;
    }

    public static final class Logger {
        public void logDebug(String tag, String message) {
            Log.d(tag, message);
        }

        public void logWarn(String tag, String message) {
            Log.w(tag, message);
        }

        public void logError(Throwable error) {
            Log.e("SolarEngineSDK", error.toString(), error);
        }
    }
}
