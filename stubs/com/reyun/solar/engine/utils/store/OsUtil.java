// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.utils.store;

import android.content.Context;

public final class OsUtil {
    private OsUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
