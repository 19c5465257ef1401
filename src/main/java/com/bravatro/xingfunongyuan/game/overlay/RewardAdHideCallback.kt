/*
 * Hides the reward overlay's ad area, rlAd, when the ad loader reports the ad hidden; the string
 * is ignored.
 */
package com.bravatro.xingfunongyuan.game.overlay

import android.view.View
import callback.Callback
import com.bravatro.xingfunongyuan.databinding.OverlayRewardBinding

internal class RewardAdHideCallback(val binding: OverlayRewardBinding) : Callback<String?> {
    override fun back(data: String?) {
        binding.rlAd?.visibility = View.GONE
    }
}
