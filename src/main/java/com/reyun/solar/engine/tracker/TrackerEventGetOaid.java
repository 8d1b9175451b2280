/*
 * Tracker for the OAID event type whose trackEvent returns the given event unchanged, attaching no
 * data.
 */
package com.reyun.solar.engine.tracker;

public final class TrackerEventGetOaid extends BaseTracker {

    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_GET_OAID_EVENT;

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        return trackEvent;
    }
}
