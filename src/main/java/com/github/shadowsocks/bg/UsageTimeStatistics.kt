/*
 * Tracks a usage allowance and stops the service when it runs out. start and addUsageTimeSeconds
 * record a start time and duration in memory. They then enqueue a uniquely named WorkManager job
 * delayed by that duration. REPLACE makes each call reset the single pending countdown. When the
 * job fires, CountdownFinishWorker calls Core.stopService.
 */
package com.github.shadowsocks.bg

import android.content.Context
import android.os.SystemClock
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.github.shadowsocks.Core
import java.util.concurrent.TimeUnit

class UsageTimeStatistics(context: Context) {

    private val mContext = context.applicationContext
    private val uniqueWorkName = "usage_time_statistics"
    private var mStartAtMills = 0L
    private var mAvailableDurationMills = 0L

    fun getAvailableSeconds(): Long {
        // Remaining time is the duration minus the time elapsed, truncated to whole seconds. For
        // example, 60000 ms minus 15500 ms leaves 44500, which gives 44.
        return (mAvailableDurationMills - (SystemClock.elapsedRealtime() - mStartAtMills)) / 1000
    }

    fun start(availableSeconds: Long) {
        // Non-positive input is ignored, and any pending job is left as it is.
        if (availableSeconds <= 0) return
        startInternal(availableSeconds * 1000)
    }

    fun cancel() {
        WorkManager.getInstance(mContext).cancelUniqueWork(uniqueWorkName)
    }

    fun addUsageTimeSeconds(seconds: Long) {
        // Adding to what remains: 44 seconds remaining plus 30 restarts the countdown at 74000 ms.
        startInternal(getAvailableSeconds() * 1000 + seconds * 1000)
    }

    private fun startInternal(dur: Long) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        mStartAtMills = SystemClock.elapsedRealtime()
        mAvailableDurationMills = dur
        val countdown = OneTimeWorkRequest.Builder(CountdownFinishWorker::class.java)
            .setInitialDelay(mAvailableDurationMills, TimeUnit.MILLISECONDS)
            .build()
        val workManager = WorkManager.getInstance(mContext)
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, countdown)
    }

    class CountdownFinishWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {

        override fun doWork(): Result {
            Core.stopService()
            return Result.success()
        }
    }
}
