/*
 * Makes the sponsor overlay's ad area, rlAd, visible once the ad loader reports an ad shown; its
 * data is ignored.
 */
package com.bravatro.xingfunongyuan.game.overlay

import android.view.View
import callback.Callback
import com.coohua.adsdkgroup.model.CAdData
import com.bravatro.xingfunongyuan.databinding.OverlaySponsorBinding

internal class SponsorAdShowCallback(val binding: OverlaySponsorBinding) : Callback<CAdData<*>> {
    override fun back(data: CAdData<*>?) {
        binding.rlAd?.visibility = View.VISIBLE
    }
}
