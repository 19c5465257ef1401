/*
 * Starts the app-wide pieces at launch: a battery receiver, a one-time location read and the
 * analytics SDK. The companion exposes stored user facts.
 */
package com.bravatro.xingfunongyuan.application

import android.content.Intent
import android.content.IntentFilter
import com.android.base.application.BaseApp
import com.android.base.broadcast.BatteryReceiver
import com.android.base.helper.Pref
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import config.AppConstants
import helper.LocationCache

class App : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        // Battery changed is a sticky broadcast, so the receiver gets the current state right
        // after registering.
        registerReceiver(BatteryReceiver(), IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        LocationCache.refresh(this)
        SensorsDataAPI.startWithConfigOptions(this, SAConfigOptions(AppConstants.analyticsUrl))
    }

    companion object {
        fun userId() = Pref.getString("userId", "")

        /**
         * An empty stored user id, which is the default, means anonymous.
         */
        fun isAnonymous() = userId().isEmpty()

        fun isTargetArea() = Pref.getBoolean("targetArea", false)
    }
}
