/*
 * Binds the sponsor overlay's views: a content block with a close button, sponsor and remaining
 * texts, a watch image and an ad area. All lookups happen at construction and throw on a missing
 * id.
 */
package com.bravatro.xingfunongyuan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravatro.xingfunongyuan.R

class OverlaySponsorBinding private constructor(override val root: View) : ViewBinding {
    val layoutContent = root.findViewById<View>(R.id.layout_content)!!
    val ivClose = root.findViewById<View>(R.id.iv_close)!!
    val tvSponsor = root.findViewById<TextView>(R.id.tv_sponsor)!!
    val tvLave = root.findViewById<TextView>(R.id.tv_lave)!!
    val ivWatch = root.findViewById<ImageView>(R.id.iv_watch)!!
    val rlAd = root.findViewById<View>(R.id.rl_ad)!!
    /**
     * The inner ad container is wrapped in the shared container binding.
     */
    val adContainer = LayoutAdContainerBinding.bind(root.findViewById(R.id.ad_container)!!)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            OverlaySponsorBinding(inflateLayout(inflater, R.layout.overlay_sponsor, parent, attachToParent))
    }
}
