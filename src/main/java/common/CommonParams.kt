/*
 * Builds a fresh header map for each request and reads the stored oaid each time, so callers may
 * add to the map.
 */
package common

import com.android.base.helper.Pref
import config.AppConstants

/** The params every request sends as headers. */
class CommonParams private constructor() {

    fun params(): MutableMap<String, Any> = mutableMapOf(
        "deviceId" to AppConstants.imei,
        "os" to "android",
        "mac" to "",
        "oaid" to Pref.getString("oaid", "")
    )

    companion object {
        val instance = CommonParams()
    }
}
