/*
 * Hides the red-packet overlay's ad area, rlAd, when the ad loader reports the ad hidden; the
 * string is ignored.
 */
package com.bravatro.xingfunongyuan.game.overlay

import android.view.View
import callback.Callback
import com.bravatro.xingfunongyuan.databinding.OverlayRedVideoBinding

internal class RedVideoAdHideCallback(val binding: OverlayRedVideoBinding) : Callback<String?> {
    override fun back(data: String?) {
        binding.rlAd?.visibility = View.GONE
    }
}
