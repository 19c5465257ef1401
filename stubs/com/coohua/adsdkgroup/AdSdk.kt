// Stand-in for the ad SDK com.coohua.adsdkgroup (the ad service is not rebuilt): a native ad is a
// placeholder view in its container that closes when tapped; a reward video is a placeholder over
// the screen that plays for a set time on the main looper and stays until it is tapped closed,
// ended or not.
package com.coohua.adsdkgroup

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coohua.adsdkgroup.model.CAdData

object AdSdk {
    var videoMillis = 3000L

    /** The eCPM the ad service reports for a watched video. */
    var videoEcpm = 8.5

    fun loadNative(
        container: ViewGroup, posId: Int, width: Int, height: Int,
        onShow: (CAdData<View>) -> Unit, onClose: (String) -> Unit
    ): CAdData<View> {
        val view = placeholder(container.context, "AD $posId", Color.rgb(63, 81, 181))
        val ad = CAdData<View> { container.removeView(view) }
        view.setOnClickListener {
            ad.destroy()
            onClose("closed")
        }
        val density = container.resources.displayMetrics.density
        container.addView(view, (width * density).toInt(), (height * density).toInt())
        onShow(ad)
        return ad
    }

    fun playVideo(activity: Activity, posId: Int, tip: String, onComplete: (Double) -> Unit, onClose: (String) -> Unit) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val view = placeholder(activity, "VIDEO $posId\n$tip", Color.BLACK)
        val handler = Handler(Looper.getMainLooper())
        val end = Runnable { onComplete(videoEcpm) }
        view.setOnClickListener {
            handler.removeCallbacks(end)
            content.removeView(view)
            onClose("closed")
        }
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        handler.postDelayed(end, videoMillis)
    }

    private fun placeholder(context: android.content.Context, label: String, color: Int) = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(color)
    }
}
