/*
 * Binds the red-video overlay's views, looking each one up once when the binding is made, so a
 * missing id throws at once rather than on first use.
 */
package com.bravatro.xingfunongyuan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.bravatro.xingfunongyuan.R

class OverlayRedVideoBinding private constructor(override val root: View) : ViewBinding {
    val ivBg = root.findViewById<ImageView>(R.id.iv_bg)!!
    val ivLogo = root.findViewById<View>(R.id.iv_logo)!!
    val ivOpen = root.findViewById<View>(R.id.iv_open)!!
    val ivClose = root.findViewById<View>(R.id.iv_close)!!
    val rlAd = root.findViewById<View>(R.id.rl_ad)!!
    /**
     * The nested ad container gets its own binding, reached through adContainer.nativeContainer.
     */
    val adContainer = LayoutAdContainerBinding.bind(root.findViewById(R.id.ad_container)!!)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            OverlayRedVideoBinding(inflateLayout(inflater, R.layout.overlay_red_video, parent, attachToParent))
    }
}
