// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.utils.store;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.tracker.TrackEvent;

public final class RecordEventUtil {
    private RecordEventUtil() {
    }

    /** Records an SDK failure; here it goes to the SDK's log. */
    public static void composeRecordLogEvent(int code, String message, TrackEvent trackEvent, String tag,
                                             String method, int level) {
        Global.getInstance().getLogger().logWarn(tag, method + " " + code + " " + message
                + (trackEvent == null ? "" : " in " + trackEvent.getCustomEventName()));
    }
}
