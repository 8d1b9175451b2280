// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.utils.store;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class TrackEventUtil {
    private TrackEventUtil() {
    }

    /** The keys of both objects in one, the second's winning; null when both are null. */
    public static JSONObject composeJson(JSONObject first, JSONObject second) throws JSONException {
        if (first == null && second == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        for (JSONObject source : new JSONObject[]{first, second}) {
            if (source == null) continue;
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, source.get(key));
            }
        }
        return result;
    }

    public static JSONObject getOriginalProperties(TrackEvent trackEvent) {
        return trackEvent.getProperties();
    }

    public static void setProperties(JSONObject eventData, JSONObject properties) throws JSONException {
        eventData.put("properties", properties);
    }

    public static void setCustomProperties(JSONObject eventData, TrackEvent trackEvent) throws JSONException {
        eventData.putOpt("custom_properties", trackEvent.getCustomProperties());
    }

    /** Marks whether this is the first event of its name that the app has tracked. */
    public static void updateIsFirstTime(TrackEvent trackEvent) {
        SPUtils preferences = Global.getInstance().getSharedPreferences();
        String key = "tracked_" + trackEvent.getCustomEventName();
        try {
            trackEvent.getTrackEventData().put("_is_first_time", !preferences.getBoolean(key, false));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences.putBoolean(key, true);
    }
}
