/*
 * Receives a finished video's eCPM; VideoAdLoader passes the SDK's value straight to it.
 */
package listener

fun interface VideoCompleteListener {
    fun onComplete(ecpm: Double)
}
