/*
 * Binds the reward overlay's views: cancel, ok and withdraw buttons, a left and a right choice
 * that each have an image, a blink view and a label, and an ad area. Every lookup is forced
 * non-null at construction, so a layout missing any id throws when inflated.
 */
package com.bravatro.xingfunongyuan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravatro.xingfunongyuan.R

class OverlayRewardBinding private constructor(override val root: View) : ViewBinding {
    val btnCancel = root.findViewById<View>(R.id.btn_cancel)!!
    val btnOk = root.findViewById<View>(R.id.btn_ok)!!
    val btnWithdraw = root.findViewById<View>(R.id.btn_withdraw)!!
    val ivLeft = root.findViewById<ImageView>(R.id.iv_left)!!
    val ivBlinkLeft = root.findViewById<View>(R.id.iv_blink_left)!!
    val tvLeft = root.findViewById<TextView>(R.id.tv_left)!!
    val ivRight = root.findViewById<ImageView>(R.id.iv_right)!!
    val ivBlinkRight = root.findViewById<View>(R.id.iv_blink_right)!!
    val tvRight = root.findViewById<TextView>(R.id.tv_right)!!
    val rlAd = root.findViewById<View>(R.id.rl_ad)!!
    /**
     * The ad area's inner container has its own binding, shared with the other overlays.
     */
    val adContainer = LayoutAdContainerBinding.bind(root.findViewById(R.id.ad_container)!!)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            OverlayRewardBinding(inflateLayout(inflater, R.layout.overlay_reward, parent, attachToParent))
    }
}
