/*
 * Collects one analytics event's properties in a JSONObject through chained puts, then records it
 * by name with the Sensors Analytics SDK. Callers use create, add fields, then call track or
 * trackAsync. Sending appends user, device, battery and location fields, replacing any same-named
 * keys put earlier.
 */
package app.analytics

import com.android.base.application.BaseApp
import com.android.base.broadcast.BatteryReceiver
import com.android.base.helper.Pref
import com.bravatro.xingfunongyuan.application.App
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject
import util.AsyncRunner
import helper.AdGate
import helper.LocationCache
import product.ProductManager
import config.AppConstants

class EventBuilder private constructor(private val eventName: String) {

    private val properties = JSONObject()

    companion object {
        fun create(eventName: String): EventBuilder {
            return EventBuilder(eventName)
        }
    }

    fun putLong(key: String, value: Long): EventBuilder {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun putString(key: String, value: String?): EventBuilder {
        try {
            // org.json drops the key when value is null, so a null string leaves the property out
            // of the event.
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun addCommonProperties(): EventBuilder {
        // One try block covers all puts, so a JSONException skips every field after the failing
        // one while earlier ones stay.
        try {
            properties.put("userId", App.userId())
            properties.put("channel", AppConstants.channel)
            properties.put("imei", AppConstants.imei)
            properties.put("is_charging", BatteryReceiver.isCharging)
            properties.put("battery_level", BatteryReceiver.batteryLevel)
            properties.put("is_anonymity", if (App.isAnonymous()) 1 else 0)
            // area 2 means no location is known yet
            if (LocationCache.location.longitude() == 0.0 && LocationCache.location.latitude() == 0.0) {
                properties.put("area", 2)
            } else {
                // Reached when either coordinate is non-zero, e.g. lat 0.0 with lon 116.4 still
                // takes App.isTargetArea() as 1 or 0.
                properties.put("area", if (App.isTargetArea()) 1 else 0)
            }
            properties.put("lat", LocationCache.location.latitude())
            properties.put("lon", LocationCache.location.longitude())
            properties.put("product", ProductManager.instance().productName())
            properties.put("oaid", Pref.getString("oaid", ""))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * 同步上报
     */
    fun track(immediately: Boolean) {
        // When blocked, the event is dropped before common fields are added or the SDK is touched.
        if (AdGate.instance.isBlocked()) {
            return
        }

        addCommonProperties()
        // A null sharedInstance skips the block and nothing is recorded; flush runs only when
        // immediately is true.
        SensorsDataAPI.sharedInstance(BaseApp.instance())?.apply {
            track(eventName, properties)
            if (immediately) {
                flush()
            }
        }
    }

    /**
     * 异步上报
     */
    fun trackAsync() {
        // track(false) runs inside AsyncRunner.execute, so no flush is forced.
        AsyncRunner.execute {
            track(false)
        }
    }
}
