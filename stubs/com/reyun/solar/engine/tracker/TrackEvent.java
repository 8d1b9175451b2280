// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.tracker;

import org.json.JSONObject;

import java.util.UUID;

/** One event on its way through a tracker: what was tracked, when, and the data composed for it. */
public final class TrackEvent {
    private final JSONObject properties;
    private final JSONObject predefinedData;
    private final JSONObject customProperties;
    private final long trackTime = System.currentTimeMillis();
    private final String uuid = UUID.randomUUID().toString();
    private String customEventName;
    private JSONObject trackEventData;

    public TrackEvent(JSONObject properties, JSONObject predefinedData, JSONObject customProperties) {
        this.properties = properties;
        this.predefinedData = predefinedData;
        this.customProperties = customProperties;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public JSONObject getPredefinedData() {
        return predefinedData;
    }

    public JSONObject getCustomProperties() {
        return customProperties;
    }

    public long getTrackTime() {
        return trackTime;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCustomEventName() {
        return customEventName;
    }

    public void setCustomEventName(String customEventName) {
        this.customEventName = customEventName;
    }

    public JSONObject getTrackEventData() {
        return trackEventData;
    }

    public void setTrackEventData(JSONObject trackEventData) {
        this.trackEventData = trackEventData;
    }
}
