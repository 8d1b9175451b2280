// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.tracker;

/** Turns a tracked event into the data that the SDK sends, or null to drop it. */
public abstract class BaseTracker {
    public abstract TrackEvent trackEvent(TrackEvent trackEvent);
}
