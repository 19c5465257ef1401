/*
 * Plays one reward video through the ad SDK. The completion listener gets the SDK's eCPM passed
 * straight to it, and the close result goes to whichever onClose is set at close time.
 */
package ad

import android.app.Activity
import callback.Callback
import com.coohua.adsdkgroup.AdSdk
import listener.VideoCompleteListener

/** A reward video through the ad SDK: completion hands on its eCPM, closing it calls onClose. */
class VideoAdLoader private constructor(
    private val activity: Activity?,
    private val listener: VideoCompleteListener,
    private val placement: Int,
    private val tip: String
) {
    private var onClose: Callback<String?>? = null

    fun setOnClose(callback: Callback<String?>) {
        onClose = callback
    }

    fun show() {
        // With no activity, show() returns without playing anything.
        AdSdk.playVideo(activity ?: return, placement, tip, listener::onComplete) { onClose?.back(it) }
    }

    companion object {
        fun create(
            activity: Activity?, title: String, type: Int, listener: VideoCompleteListener, placement: Int, tip: String
        ) = VideoAdLoader(activity, listener, placement, tip)
    }
}
