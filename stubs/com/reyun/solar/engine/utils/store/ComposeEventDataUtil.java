// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.utils.store;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComposeEventDataUtil {
    private ComposeEventDataUtil() {
    }

    /** The fields that every event carries: its name and the app that sends it. */
    public static void composeEventData(JSONObject eventData, TrackEvent trackEvent) throws JSONException {
        eventData.put("_event_name", trackEvent.getCustomEventName());
        eventData.put("_package_name", OsUtil.getPackageName(Global.getInstance().getContext()));
    }
}
