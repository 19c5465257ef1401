/*
 * Makes the reward overlay's ad area, rlAd, visible once the ad loader reports an ad shown; its
 * data is ignored.
 */
package com.bravatro.xingfunongyuan.game.overlay

import android.view.View
import callback.Callback
import com.coohua.adsdkgroup.model.CAdData
import com.bravatro.xingfunongyuan.databinding.OverlayRewardBinding

internal class RewardAdShowCallback(val binding: OverlayRewardBinding) : Callback<CAdData<*>> {
    override fun back(data: CAdData<*>?) {
        binding.rlAd?.visibility = View.VISIBLE
    }
}
