/*
 * The game activity, which holds at most one interstitial native ad over its content view.
 */
package org.cocos2dx.javascript

import ad.AdLoader
import gate.AdGate
import org.cocos2dx.lib.Cocos2dxActivity
import placement.AdPlacementConfig

class AppActivity : Cocos2dxActivity() {
    private var insertAd: AdLoader? = null

    /** Shows or hides the interstitial ad over the game. */
    fun showInsertAd(show: Boolean) {
        // Any earlier ad is released first, so repeated calls never stack ads. While the gate
        // allows, a show request only clears.
        insertAd?.release()
        insertAd = null
        if (show && !AdGate.isAllowed()) {
            insertAd = AdLoader.create(this, "插屏", 0, findViewById(android.R.id.content), AdPlacementConfig.reward(), 300, 200)
                .apply { load() }
        }
    }
}
