/*
 * Entry points the game calls by static name. Each one creates an overlay fragment whose callback
 * sends an integer result to the named JS function, then adds it over the content view on the UI
 * thread.
 */
package org.cocos2dx.javascript.bridge

import android.app.Fragment
import callback.Callback
import com.bravatro.xingfunongyuan.game.overlay.OverlayRedVideo
import com.bravatro.xingfunongyuan.game.overlay.OverlayReward
import com.bravatro.xingfunongyuan.game.overlay.OverlaySponsor
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxActivity
import stats.EcpmStats

/** What the game's JS calls; each overlay's result goes back to the JS function named by [callback]. */
object EventHandler {
    @JvmStatic
    fun setEcpm(ecpm: Double) = EcpmStats.record(ecpm)

    @JvmStatic
    fun showRedVideo(callback: String) = show(OverlayRedVideo(callback = result(callback)))

    @JvmStatic
    fun showReward(redCount: Int, callback: String) = show(OverlayReward(redCount, result(callback)))

    @JvmStatic
    fun showSponsor(coins: Int, remainingViews: Int, callback: String) =
        show(OverlaySponsor(coins, remainingViews, result(callback)))

    /**
     * The result is sent as text, so a null arrives as the string null.
     */
    private fun result(name: String) = Callback<Int?> { NativeCallCocosBridge.CallbackFunction(name).callback("$it") }

    private fun show(overlay: Fragment) {
        // Does nothing unless the current context is an AppActivity.
        val activity = Cocos2dxActivity.getContext() as? AppActivity ?: return
        activity.runOnUiThread {
            activity.fragmentManager.beginTransaction().add(android.R.id.content, overlay).commitAllowingStateLoss()
        }
    }
}
