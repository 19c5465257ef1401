/*
 * Holds one global value that the game sets through EventHandler.setEcpm; each record overwrites
 * it.
 */
package stats

object EcpmStats {
    /** eCPM of the last watched video. */
    var last = 0.0

    fun record(ecpm: Double) {
        last = ecpm
    }
}
