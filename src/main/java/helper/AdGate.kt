/*
 * One shared instance holds the switch; tests flip it and reset it afterwards.
 */
package helper

/** The gate that stops analytics tracking; open by default. */
class AdGate {
    var blocked = false

    fun isBlocked() = blocked

    companion object {
        val instance = AdGate()
    }
}
