// Stand-in for the SolarEngine analytics SDK (not served by Maven Central); see SolarEngineManager.
package com.reyun.solar.engine.utils;

public final class Objects {
    private Objects() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
