package com.github.shadowsocks

import java.net.URI
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

/**
 * Starts the stub server and the app under Robolectric, lets the loading screen run until the
 * server list arrives, and prints what the main screen shows. Then each line read is a view to tap,
 * by id name, text or description (e.g. loading_image, Connect, Japan), "back", or
 * "wait <seconds>"; after each, what the screen shows is printed again.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val port = URI(System.getProperty("server_list_url")).port
        StubServer(port, Path.of("stubs/server/profiles.json")).use {
            val host = Host()
            host.launch()
            var shown = emptyList<String>()
            host.run(12_000) {
                val loading = host.top is LoadingActivity
                if (loading && host.screen() != shown) {
                    shown = host.screen()
                    println("LoadingActivity: $shown")
                }
                shown.isNotEmpty() && !loading
            }
            host.run(500)
            println("${host.top.javaClass.simpleName}: ${host.screen()}")
            generateSequence(::readLine).forEach { line ->
                when {
                    line == "back" -> host.back()
                    line.startsWith("wait ") -> host.run(line.removePrefix("wait ").trim().toLong() * 1000)
                    line.isNotBlank() && !host.tap(line.trim()) -> println("no $line to tap")
                }
                host.run(1500)
                println("${host.top.javaClass.simpleName}: ${host.screen()}")
            }
            host.close()
        }
    }
}
