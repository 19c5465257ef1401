/*
 * Records the charging state and battery percent from battery broadcasts into static fields that
 * other code reads.
 */
package com.android.base.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery counts as charging too.
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        // The level is scaled to a percent with integer math: level 40 of scale 50 gives 4000 / 50
        // = 80.
        batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
            intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
    }

    companion object {
        var isCharging = false

        /** Percent. */
        var batteryLevel = 0
    }
}
