/*
 * Makes the red-packet overlay's ad area, rlAd, visible when the ad loader reports an ad shown;
 * the ad data is ignored.
 */
package com.bravatro.xingfunongyuan.game.overlay

import android.view.View
import callback.Callback
import com.coohua.adsdkgroup.model.CAdData
import com.bravatro.xingfunongyuan.databinding.OverlayRedVideoBinding

internal class RedVideoAdShowCallback(val binding: OverlayRedVideoBinding) : Callback<CAdData<*>> {
    override fun back(data: CAdData<*>?) {
        binding.rlAd?.visibility = View.VISIBLE
    }
}
