/*
 * Holds app settings. The server URLs are var so tests can redirect them, and the device id is
 * read once, on first use.
 */
package config

import android.provider.Settings
import com.android.base.application.BaseApp

object AppConstants {
    /** The game server; tests point it at MockWebServer. */
    var baseUrl = "http://127.0.0.1:8080/"

    /** The analytics server that App starts the analytics SDK with. */
    var analyticsUrl = "http://127.0.0.1:8106/sa"

    const val channel = "official"

    val imei: String by lazy {
        // Needs BaseApp created first; a missing id becomes an empty string.
        Settings.Secure.getString(BaseApp.instance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
