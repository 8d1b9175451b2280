// Stand-in for the VPN's tunnel: the TUN interface (VpnService.Builder, which Robolectric can't
// run) and the native proxy engine behind it. It opens a TCP connection to the server, keeps it
// open until closed, and counts the bytes that cross it: a keep-alive line once a second, which
// the stub server (stubs/server) echoes back.
package com.github.shadowsocks.bg

import java.io.Closeable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.concurrent.thread

class Tunnel(host: String, port: Int) : Closeable {
    private val socket = Socket().apply { connect(InetSocketAddress(host, port), 10_000) }

    @Volatile
    var txTotal = 0L
        private set

    @Volatile
    var rxTotal = 0L
        private set

    init {
        thread(isDaemon = true, name = "tunnel-rx") {
            val buffer = ByteArray(4096)
            try {
                while (true) {
                    val read = socket.getInputStream().read(buffer)
                    if (read < 0) break
                    rxTotal += read
                }
            } catch (e: IOException) {
            }
        }
        thread(isDaemon = true, name = "tunnel-tx") {
            val keepAlive = "keep-alive\n".toByteArray()
            try {
                while (true) {
                    socket.getOutputStream().write(keepAlive)
                    txTotal += keepAlive.size
                    Thread.sleep(1000)
                }
            } catch (e: IOException) {
            } catch (e: InterruptedException) {
            }
        }
    }

    override fun close() = socket.close()
}
