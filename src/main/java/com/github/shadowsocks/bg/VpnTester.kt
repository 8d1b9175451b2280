/*
 * Finds the first reachable profile by opening a TCP connection to each profile's host and port.
 * startTest groups profiles by order and tries the groups in ascending order, one at a time;
 * within a group it pings every profile concurrently, in shuffled order. The first connect that
 * succeeds within 30000 ms ends its group and skips all later groups. tcpPing runs its connect in
 * the scope that startTest saves, so it returns -1 when no run is in progress.
 */
package com.github.shadowsocks.bg

import com.github.shadowsocks.database.Profile
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VpnTester(
    private val profileList: List<Profile>
) {

    private var inPing = false

    private var coroutineScope: CoroutineScope? = null

    private val jobs: ArrayList<Job> = arrayListOf()

    internal val cancelMsg = "Canceled"

    suspend fun startTest(coroutineScope: CoroutineScope): Profile? {
        var testResult: Profile? = null

        // A run already in progress is cancelled first, through the jobs it launched, before this
        // one starts.
        if (inPing) {
            stop()
        }
        // The jobs of earlier runs have ended or been cancelled by now; only this run's are kept.
        jobs.clear()
        this.coroutineScope = coroutineScope
        inPing = true

        // Groups profiles by order: orders 2, 1, 2 give {2: [a, c], 1: [b]}, and the keys are
        // sorted below so group 1 runs first.
        val orderMap = mutableMapOf<Int, ArrayList<Profile>>()
        profileList.forEach { profile ->
            val order = profile.order
            if (orderMap.containsKey(order).not()) {
                orderMap[order] = arrayListOf()
            }
            orderMap[order]?.add(profile)
        }

        if (orderMap.isEmpty()) {
            inPing = false
            this.coroutineScope = null
            return testResult
        }

        // return@forEach only skips the current key, so once testResult is set every later group
        // is passed over without launching.
        orderMap.keys.sortedBy { it }.forEach { order ->
            if (testResult != null) {
                return@forEach
            }
            val list: ArrayList<Profile> = orderMap[order]!!
            val job: Job = coroutineScope.launch {
                val scope = this
                // Shuffles the group's own list in place, so the launch order varies between runs.
                list.shuffle()
                for (index in list.indices) {
                    val profile = list[index]
                    scope.launch {
                        val result = tcpPing(profile.host, profile.remotePort, 30000)
                        // -1 from a failed connect falls outside the range and never wins.
                        if (result in 0..30000) {
                            if (testResult == null) {
                                testResult = profile
                                // The first reachable profile of this group wins; stop the remaining pings
                                scope.cancel(CancellationException(cancelMsg))
                            }
                        }
                    }
                }
            }
            jobs.add(job)
            // Waits for the group's launcher and all its child pings, including their cancellation
            // after a win, before the next order is tried.
            job.join()
        }

        inPing = false
        this.coroutineScope = null
        return testResult
    }

    /** Returns the connect time in milliseconds, or -1 if the host could not be reached. */
    @Suppress("BlockingMethodInNonBlockingContext")
    internal suspend fun tcpPing(host: String, port: Int, timeout: Int): Int {
        val socketAddress = InetSocketAddress(host, port)
        val socket = Socket()
        var result = -1
        try {
            result = coroutineScope?.async {
                try {
                    val startTime = Instant.now()
                    socket.connect(socketAddress, timeout)
                    // abs keeps the elapsed time non-negative if the wall clock steps back during
                    // the connect.
                    Duration.between(startTime, Instant.now()).abs().toMillis().toInt()
                } catch (e: IOException) {
                    -1
                } finally {
                    try {
                        if (!socket.isClosed) socket.close()
                    } catch (e: Exception) { }
                }
            }?.await() ?: -1
        } catch (e: CancellationException) {
            // Closing the socket here makes a connect still blocked inside the async block fail,
            // and result stays -1.
            if (!socket.isClosed) socket.close()
        }
        return result
    }

    private fun stop(){
        // Cancelling each launcher job also cancels the pings it started as children.
        jobs.forEach { it.cancel() }
        coroutineScope = null
        inPing = false
    }
}
