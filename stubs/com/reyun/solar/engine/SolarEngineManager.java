// Stand-in for the SolarEngine analytics SDK, which no registry here serves: the track calls that
// AdsManager and EventReporter make, and the SDK classes that the project's own com/reyun files
// call. It sends nothing anywhere: each event is written, in the order tracked, to the log under
// the tag "SolarEngine" as "<event name> <properties as JSON>".
package com.reyun.solar.engine;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class SolarEngineManager {
    public static final String TAG = "SolarEngine";
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    /** A custom event. */
    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, eventName + " " + properties);
    }

    /** An ad impression and its revenue. */
    public void track(String adNetworkPlatform, String mediationPlatform, int adType, String adNetworkAppId,
                      String adNetworkPlacementId, double ecpm, String currencyType, boolean isRenderSuccess,
                      JSONObject customProperties) {
        JSONObject properties = adProperties(adNetworkPlatform, mediationPlatform, adType,
                adNetworkPlacementId, customProperties);
        try {
            properties.put("ad_network_app_id", adNetworkAppId);
            properties.put("ecpm", ecpm);
            properties.put("currency_type", currencyType);
            properties.put("is_render_success", isRenderSuccess);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        track("_appImp", properties);
    }

    /** A click on an ad. */
    public void track(String adNetworkPlatform, String mediationPlatform, int adType, String adNetworkPlacementId,
                      JSONObject customProperties) {
        track("_appClick", adProperties(adNetworkPlatform, mediationPlatform, adType, adNetworkPlacementId,
                customProperties));
    }

    private static JSONObject adProperties(String adNetworkPlatform, String mediationPlatform, int adType,
                                           String adNetworkPlacementId, JSONObject customProperties) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("ad_network_platform", adNetworkPlatform);
            properties.put("mediation_platform", mediationPlatform);
            properties.put("ad_type", adType);
            properties.put("ad_network_placement_id", adNetworkPlacementId);
            properties.putOpt("custom_properties", customProperties);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return properties;
    }
}
