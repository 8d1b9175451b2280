/*
 * Tests a few classes of the SolarEngine SDK as the app runs them. `SeSDcardManager` keeps an edit
 * text on external storage, `TrackerEventDiversionService` composes a diversion event,
 * `TrackerEventGetOaid` passes events through, and `AuthorizeManager` reads preferences.
 * `ShadowEnvironment` switches the external storage state, so one manager is checked both mounted
 * and removed.
 */
package com.github.shadowsocks

import android.os.Environment
import com.reyun.solar.engine.AuthorizeManager
import com.reyun.solar.engine.Global
import com.reyun.solar.engine.tracker.TrackEvent
import com.reyun.solar.engine.tracker.TrackerEventDiversionService
import com.reyun.solar.engine.tracker.TrackerEventGetOaid
import com.reyun.solar.engine.utils.store.SeSDcardManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

class SolarEngineSdkTest : AppTest() {
    @Test
    fun `SeSDcardManager writes the SE_EDITING text and reads it back, only with storage mounted`() {
        // One instance serves both storage states, so the state is read on each call and not at
        // creation.
        val manager = SeSDcardManager.getInstance(RuntimeEnvironment.getApplication())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        assertTrue(manager.writeEditString("edit-42\n"))
        // The trailing newline that was written is not in the text read back.
        assertEquals("edit-42", manager.readEditString())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        assertFalse(manager.writeEditString("other"))
        // With storage removed, the read gives an empty string rather than the earlier text.
        assertEquals("", manager.readEditString())
    }

    @Test
    fun `the diversion service composes a _diversion_service event, and the OAID tracker passes events on`() {
        // Both JSON arguments end up in `properties`, with `page` then `_os`.
        val event = TrackEvent(JSONObject().put("page", "main"), JSONObject().put("_os", "Android"), null)
        val data = TrackerEventDiversionService().trackEvent(event).trackEventData
        assertEquals("_diversion_service", data.getString("_event_name"))
        assertEquals("event", data.getString("_type"))
        assertEquals(2, data.getInt("_event_type"))
        // The time and id are taken from the event itself.
        assertEquals(event.trackTime, data.getLong("_ts"))
        assertEquals(event.uuid, data.getString("_event_id"))
        assertEquals("""{"page":"main","_os":"Android"}""", data.getJSONObject("properties").toString())
        assertTrue(data.getBoolean("_is_first_time"))
        val again = TrackEvent(null, null, null)
        // A new service instance still gives false the second time, so the first-time flag is kept
        // beyond one instance.
        assertFalse(TrackerEventDiversionService().trackEvent(again).trackEventData.getBoolean("_is_first_time"))
        // With null arguments, `properties` is an empty string, not an empty object.
        assertEquals("", again.trackEventData.getString("properties"))

        // The very same event object comes back.
        assertSame(event, TrackerEventGetOaid().trackEvent(event))
        // `AuthorizeManager` uses the SDK's global preferences object.
        assertSame(Global.getInstance().sharedPreferences, AuthorizeManager().sePreferences)
    }
}
