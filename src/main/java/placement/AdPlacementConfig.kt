/*
 * Fixed ids handed to the ad SDK as placements.
 */
package placement

/** Ad position ids. */
object AdPlacementConfig {
    fun reward() = 1001

    fun redPacket() = 1002

    fun video() = 1003
}
