/*
 * Shows an overlay offering coins for watching a reward video, with the coin amount highlighted in
 * the sponsor text and the remaining view count shown below. When AdGate reports not allowed, the
 * watch button plays a video and a native ad loads. Otherwise the button gets a confirm image and
 * a tap succeeds directly. Every outcome ends in closeAsFailed or closeAsSucceeded, which dismiss
 * the overlay, set rewardCall.result and report 1 or 0 to the callback.
 */
package com.bravatro.xingfunongyuan.game.overlay

import ad.AdLoader
import ad.VideoAdLoader
import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.Callback
import cleanup.AdReleaser
import com.android.base.utils.SpanUtils
import com.dreamlin.base.ui.BaseFragment
import com.bravatro.xingfunongyuan.R
import com.bravatro.xingfunongyuan.databinding.OverlaySponsorBinding
import com.bravatro.xingfunongyuan.game.model.RewardCall
import gate.AdGate
import listener.VideoCompleteListener
import org.cocos2dx.javascript.AppActivity
import placement.AdPlacementConfig
import placement.ClickThrottle
import stats.EcpmStats

class OverlaySponsor(
    var coins: Int = 0,
    var remainingViews: Int = 0,
    val callback: Callback<Int?>? = null,
) : BaseFragment<OverlaySponsorBinding>() {

    private val title = "铜币不足"
    private var adLoader: AdLoader? = null
    private var animator: Animator? = null

    /**
     * Null until a close path runs; the video close listener relies on that to avoid reporting
     * failure after a completed video.
     */
    private var rewardCall = RewardCall()

    private fun closeAsFailed() {
        dismiss()

        rewardCall.result = "fail"
        callback?.back(1)
    }

    private fun closeAsSucceeded() {
        dismiss()

        rewardCall.result = "success"
        callback?.back(0)
    }

    /**
     * Releases the animator and ad loader, clears adLoader so repeated calls skip its release,
     * closes, and tells an AppActivity host to hide its insert ad.
     */
    fun dismiss() {
        AdReleaser.release(animator)
        adLoader?.release()
        adLoader = null
        close()
        if (activity is AppActivity) {
            (activity as? AppActivity)?.showInsertAd(false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // The keys value and lave hold coins and remainingViews, matching onSaveInstanceState;
            // missing keys read as 0.
            coins = savedInstanceState.getInt("value")
            remainingViews = savedInstanceState.getInt("lave")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OverlaySponsorBinding {
        return OverlaySponsorBinding.inflate(inflater, container, false)
    }

    override fun onInit() {
        binding?.run {

            // 阻断点击事件向下传递
            layoutContent.setOnClickListener(NoOpClickListener)
            ivClose.setOnClickListener {
                closeAsFailed()
            }

            tvSponsor.run {
                // Only the amount and the unit get explicit colors after the plain lead-in; with
                // coins 50 the text is the lead-in, then 50 in the highlight color, then the unit
                // in a dark color.
                SpanUtils.with(this).run {
                    append("广告商愿意赞助")
                    append(coins.toString()).setForegroundColor(Color.parseColor("#FFAB2E29"))
                    append("铜币").setForegroundColor(Color.parseColor("#FF2B2B2B"))
                }.create()
            }

            tvLave.run {
                text = "每晚0点重置视频次数（剩余${remainingViews}次）"
            }

            if (!AdGate.isAllowed()) {

                ivWatch.setOnClickListener {
                    // Taps the throttle rejects are ignored, so a burst of taps does not start
                    // several videos.
                    if (ClickThrottle.isThrottled()) return@setOnClickListener
                    playRewardVideo()
                }

                val loader = AdLoader.create(
                    activity,
                    title,
                    0,
                    adContainer.nativeContainer,
                    AdPlacementConfig.reward(),
                    325,
                    225
                )

                loader.setOnShow(SponsorAdShowCallback(this))

                loader.setOnHide(SponsorAdHideCallback(this))
                loader.load()

                adLoader = loader
            } else {
                // With the gate allowed, no video or ad runs; the button swaps to a confirm image
                // and a tap succeeds at once.
                ivWatch.setImageResource(R.mipmap.btn_jbjl_confirm)
                ivWatch.setOnClickListener {
                    if (ClickThrottle.isThrottled()) return@setOnClickListener
                    confirmReward()
                }
            }
        }
    }

    /**
     * Completion records the eCPM, then rewards. Closing the player before that reports failure.
     */
    private fun playRewardVideo() {
        VideoAdLoader.create(
            activity,
            title,
            0,
            VideoCompleteListener {
                // 记录视频所得收益
                EcpmStats.record(it)
                confirmReward()
            },
            AdPlacementConfig.video(),
            "观看完整视频，可领取惊喜奖励～"
        ).run {
            setOnClose(object : Callback<String?> {
                override fun back(data: String?) {
                    // Completion has already set the result through confirmReward, so only a close
                    // before the end reports failure.
                    if (rewardCall.result == null) closeAsFailed()
                }
            })
            show()
        }
    }

    /**
     * Shared success route for both the video path and the direct confirm button.
     */
    private fun confirmReward() {
        closeAsSucceeded()
    }

    override fun onViewClick(v: View?) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("value", coins)
        outState.putInt("lave", remainingViews)
    }
}
