/*
 * Throttles taps with one timestamp shared across the whole app.
 */
package com.dreamlin.common

import android.os.SystemClock

object ClickUtils {
    private const val INTERVAL = 1000L
    /**
     * Starting at minus the interval lets the very first tap count, even right after boot when
     * elapsed time is near 0.
     */
    private var last = -INTERVAL

    /** A tap within a second of the last one that counted. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - last < INTERVAL) return true
        last = now
        return false
    }
}
