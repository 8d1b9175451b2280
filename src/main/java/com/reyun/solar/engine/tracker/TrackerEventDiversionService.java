/*
 * Turns a diversion-service TrackEvent into its JSON payload and attaches that payload to the
 * event. trackEvent renames the event, builds the JSON through composeProperties, stores it on the
 * event and updates its first-time flag. A null result from composeProperties stops the chain, and
 * trackEvent then returns null.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONObject;

public class TrackerEventDiversionService extends BaseTracker {

    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_DIVERSION_SERVICE;

    /**
     * Builds the event JSON: fixed type and event-type fields, timestamp and uuid, shared fields
     * from ComposeEventDataUtil, then merged original and predefined properties. Returns null on
     * any exception.
     */
    private JSONObject composeProperties(TrackEvent trackEvent) {
        JSONObject diversionServiceEventDataJson = new JSONObject();
        try {
            diversionServiceEventDataJson.put("_type", "event");
            diversionServiceEventDataJson.put("_ts", trackEvent.getTrackTime());
            diversionServiceEventDataJson.put("_event_id",trackEvent.getUuid());
            diversionServiceEventDataJson.put("_event_type", 2);
            ComposeEventDataUtil.composeEventData(diversionServiceEventDataJson, trackEvent);
            // Put after composeEventData, so this fixed name is the final value of the key
            // whatever that call wrote.
            diversionServiceEventDataJson.put("_event_name", "_diversion_service");
            JSONObject eventContent = TrackEventUtil.composeJson(
                    TrackEventUtil.getOriginalProperties(trackEvent),
                    trackEvent.getPredefinedData());
            // With no merged content, properties becomes an empty string and custom properties are
            // skipped. The JSON is still returned as a success.
            if (Objects.isNull(eventContent)) {
                diversionServiceEventDataJson.put("properties", "");
                return diversionServiceEventDataJson;
            }
            TrackEventUtil.setProperties(diversionServiceEventDataJson, eventContent);
            TrackEventUtil.setCustomProperties(diversionServiceEventDataJson, trackEvent);
        } catch (Exception e) {
            // Failures are reported as record event 20001 with the exception text before null is
            // returned, which trackEvent treats as a dropped event.
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, "SolarEngineSDK.TrackerEventDiversionService", "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
            return null;
        }
        return diversionServiceEventDataJson;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        // Set before composing, so the event already carries this name when ComposeEventDataUtil
        // reads it.
        trackEvent.setCustomEventName("_diversion_service");

        JSONObject eventData = composeProperties(trackEvent);
        if (Objects.isNull(eventData)) {
            return null;
        }

        trackEvent.setTrackEventData(eventData);
        // Runs only after the data is attached, since the payload must exist first.
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug("SolarEngineSDK.TrackerEventDiversionService", trackEvent.getTrackEventData().toString());

        return trackEvent;
    }

}
