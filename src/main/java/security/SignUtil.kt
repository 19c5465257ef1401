/*
 * Signs requests with an MD5 in lowercase hex, two digits per byte, so each type gives a different
 * sign for the same device.
 */
package security

import config.AppConstants
import java.security.MessageDigest

object SignUtil {
    /** MD5 of the device id and the type. */
    fun sign(type: Int = 0): String = MessageDigest.getInstance("MD5")
        .digest("${AppConstants.imei}:$type".toByteArray())
        .joinToString("") { "%02x".format(it) }
}
