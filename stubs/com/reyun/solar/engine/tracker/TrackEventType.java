// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.tracker;

public enum TrackEventType {
    TRACK_EVENT_TYPE_GET_OAID_EVENT,
    TRACK_EVENT_TYPE_DIVERSION_SERVICE
}
