/*
 * A global switch that AppActivity reads before it shows its interstitial.
 */
package gate

/** When allowed, the overlays reward without ads; nothing in the app opens it. */
object AdGate {
    var allowed = false

    fun isAllowed() = allowed
}
