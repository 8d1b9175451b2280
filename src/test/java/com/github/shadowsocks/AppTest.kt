package com.github.shadowsocks

import android.os.Looper
import com.github.shadowsocks.bg.BaseService
import java.net.URI
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.StubServer

/** Runs the app under Robolectric with the stub server up; each test class in a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var host: Host

    @Before
    fun setUpHost() {
        host = Host()
    }

    @After
    fun closeApp() = host.close()

    /** Opens the app and waits until the loading screen has come and gone. */
    protected fun openApp(): MainActivity {
        val main = host.launch() as MainActivity
        host.run(5000) { host.top is LoadingActivity }
        host.run(5000) { host.top is MainActivity }
        return main
    }

    /** Opens the app and taps the big image: connects to the first reachable server. */
    protected fun connect(): MainActivity = openApp().also {
        host.tap("loading_image")
        host.run(5000) { BaseService.state.value == BaseService.State.Connected }
    }

    /** The analytics events tracked so far, as "<name> <properties>". */
    protected fun events(name: String) =
        ShadowLog.getLogsForTag("SolarEngine").map { it.msg }.filter { it.startsWith("$name ") }

    protected fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    companion object {
        val port = URI(System.getProperty("server_list_url")).port
        private var server: StubServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer(port, Path.of("stubs/server/profiles.json"))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.close()
            server = null
        }
    }
}
