/*
 * Fixed numbers, the same 300 by 200 that AppActivity passes for its interstitial.
 */
package slot

/** Size of the red-packet native ad. */
object AdSlotConfig {
    fun width() = 300

    fun height() = 200
}
