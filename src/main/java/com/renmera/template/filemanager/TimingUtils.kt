package com.renmera.template.filemanager

import android.os.SystemClock

object TimingUtils {

    fun getLogTime(): Long = SystemClock.elapsedRealtimeNanos()

    fun getElapsedMillis(logTime: Long): Double = (getLogTime() - logTime) / 1_000_000.0
}
