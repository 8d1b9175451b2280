/*
 * Drives the app inside Robolectric the way the system would. It keeps a stack of activity
 * controllers and a map of service controllers. run moves the paused main looper forward by the
 * real time that has passed, then serves what the app asked for through the shadow application.
 * tap and screen search the top activity's window and its showing dialog fragments.
 */
package com.github.shadowsocks

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

/**
 * Android's part under Robolectric: starts the activities and services that the app asks for,
 * finishes them, and lets time pass on the main looper as it passes outside.
 */
class Host {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The stack of launched activities, with the last one on top. top throws when the stack is
     * empty.
     */
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<ComponentName, ServiceController<out Service>>()
    private var startId = 0
    private var lastToast: Toast? = null

    val top: Activity get() = activities.last().get()

    /** Opens the app the way the launcher does: the manifest's launcher activity. */
    fun launch() = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Lets the given time pass, on the main looper's clock too, taking on what the app asks for. */
    fun run(millis: Long, until: () -> Boolean = { false }) {
        val start = System.currentTimeMillis()
        val clockStart = SystemClock.uptimeMillis()
        while (System.currentTimeMillis() < start + millis) {
            Thread.sleep(STEP)
            // This is how far the looper clock lags real time. For example, 60 ms of real time
            // against 40 ms of clock advance gives 20 ms to idle. A negative lag idles for zero.
            val behind = clockStart + System.currentTimeMillis() - start - SystemClock.uptimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind.coerceAtLeast(0)))
            windows().forEach { it.draw(Canvas()) }
            // until is checked before serve, so when it holds, the requests made in the last step
            // wait for the next run.
            if (until()) break
            serve()
        }
    }

    fun back() = top.onBackPressed()

    /** Taps the view of that id name, text or description, in the topmost window that has one. */
    fun tap(target: String): Boolean {
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        // An id name that resolves takes precedence. Otherwise the text or content description
        // must match exactly. Windows are searched from the top dialog down.
        var view = windows().reversed().firstNotNullOfOrNull { root ->
            if (id != 0) root.findViewById<View>(id)?.takeIf(View::isShown) else shownViews(root).firstOrNull {
                (it as? TextView)?.text?.toString() == target || it.contentDescription?.toString() == target
            }
        }
        // A tap on a non-clickable child, such as a label inside a row, goes to its nearest
        // clickable ancestor.
        while (view != null && !view.isClickable) view = view.parent as? View
        return view?.performClick() ?: false
    }

    /** The texts that the top screen and its dialogs show, and a toast shown since the last call. */
    fun screen(): List<String> {
        // Toasts are compared by identity, so the toast already reported at the last call is left
        // out.
        val toast = ShadowToast.getLatestToast()?.takeIf { it !== lastToast }
        lastToast = ShadowToast.getLatestToast()
        return windows().flatMap { texts(it) } + listOfNotNull(toast?.let { "toast: ${ShadowToast.getTextOfLatestToast()}" })
    }

    /** Closes the app: its services and activities are destroyed. */
    fun close() {
        services.values.forEach { it.destroy() }
        services.clear()
        activities.reversed().forEach { it.pause().stop().destroy() }
        activities.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun windows(): List<View> {
        if (activities.isEmpty()) return emptyList()
        val windows = mutableListOf(top.window.decorView)
        // Dialogs can belong to child fragments, so the child manager of every added fragment is
        // searched too.
        fun dialogs(manager: FragmentManager): Unit = manager.fragments.forEach { fragment ->
            (fragment as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.let { windows += it.window!!.decorView }
            if (fragment.isAdded) dialogs(fragment.childFragmentManager)
        }
        (top as? FragmentActivity)?.let { dialogs(it.supportFragmentManager) }
        return windows
    }

    private fun texts(root: View) =
        shownViews(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    private fun shownViews(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shownViews(view.getChildAt(it)) }
        else -> listOf(view)
    }

    private fun start(intent: Intent): Activity {
        // The current top is paused and stopped before the new activity is built, as in a normal
        // launch.
        activities.lastOrNull()?.pause()?.stop()
        return Robolectric.buildActivity(classOf<Activity>(intent), intent).setup().also { activities += it }.get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> classOf(intent: Intent) = Class.forName(intent.component!!.className) as Class<T>

    private fun serve() {
        // Finished activities on top are popped and the one below is restarted. The last activity
        // is never popped, so top stays valid.
        while (activities.size > 1 && top.isFinishing) {
            activities.removeAt(activities.size - 1).pause().stop().destroy()
            activities.last().restart().resume()
        }
        val shadow = shadowOf(app)
        generateSequence { shadow.nextStartedActivity }.forEach { start(it) }
        generateSequence { shadow.nextStoppedService }.forEach { services.remove(it.component)?.destroy() }
        generateSequence { shadow.nextStartedService }.forEach { intent ->
            services.getOrPut(intent.component!!) { Robolectric.buildService(classOf<Service>(intent), intent).create() }
                .startCommand(0, ++startId)
        }
        // Services that called stopSelf are destroyed and dropped, as the system would end them.
        services.entries.removeAll { (_, service) ->
            shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() }
        }
    }

    private companion object {
        const val STEP = 20L
    }
}
