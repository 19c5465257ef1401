/*
 * Keeps one app-wide coordinate pair, which refresh overwrites with the last fix the system
 * already has. It never asks for a new fix.
 */
package helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

/** The last known location; 0/0 until one is known. */
object LocationCache {
    var location = Coordinates(0.0, 0.0)

    /** Takes the system's last known location, when the app may read it. */
    fun refresh(context: Context) {
        // Only the coarse permission is checked; without it, the old value stays.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(LocationManager::class.java)!!
        // The network fix is preferred over GPS; with neither, the value stays as it was.
        val known = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return
        location = Coordinates(known.latitude, known.longitude)
    }

    class Coordinates(private val latitude: Double, private val longitude: Double) {
        fun latitude() = latitude

        fun longitude() = longitude
    }
}
