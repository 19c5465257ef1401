/*
 * Shows a red-packet overlay in one of three random background styles, with a close button. When
 * AdGate reports not allowed, it also loads a native ad and gives the open button a handler that
 * plays a reward video. Every outcome goes through closeAsFailed or closeAsSucceeded. Each of
 * these calls dismiss, sets rewardCall.result and then reports 1 or 0 to the callback. The video's
 * close listener reads rewardCall.result, so a close that follows a completed video does not also
 * report failure.
 */
package com.bravatro.xingfunongyuan.game.overlay

import ad.AdLoader
import ad.VideoAdLoader
import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import anim.AnimatorUtils
import callback.Callback
import cleanup.AdReleaser
import com.dreamlin.adapt.AdaptBaseFragment
import com.dreamlin.common.ClickUtils
import com.bravatro.xingfunongyuan.R
import com.bravatro.xingfunongyuan.databinding.OverlayRedVideoBinding
import com.bravatro.xingfunongyuan.game.model.RewardCall
import gate.AdGate
import kotlin.random.Random
import kotlin.random.nextInt
import listener.VideoCompleteListener
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.EventHandler
import placement.AdPlacementConfig
import slot.AdSlotConfig

/**
 * Red-packet overlay offering a reward video. The callback gets 0 when the video completes and 1
 * when the overlay, or the video before its end, is closed.
 */
class OverlayRedVideo(
    var type: Int = 1,
    val callback: Callback<Int?>? = null,
) : AdaptBaseFragment<OverlayRedVideoBinding>() {

    private val title = "惊喜红包"
    private var adLoader: AdLoader? = null
    private var animator: Animator? = null

    /**
     * Its result stays null until one of the close paths runs, which is how the video close
     * listener tells an early close from one after completion.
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
     * Releases the scale animation and the native ad loader, clearing adLoader so a second call
     * skips that release, then closes the fragment and tells an AppActivity host to hide its
     * insert ad.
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
            // Reads the style saved by onSaveInstanceState, defaulting to 1 when the key is
            // absent.
            type = savedInstanceState.getInt("type", 1);
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OverlayRedVideoBinding {
        return OverlayRedVideoBinding.inflate(inflater, container, false)
    }

    override fun onInit() {
        binding?.run {

            // nextInt with an IntRange includes both ends, so chance is 1, 2 or 3; for example 2
            // picks the second background and is the only style that shows the logo.
            val chance = Random.nextInt(1..3)
            type = chance
            when(chance) {
                1 -> {
                    ivBg.setImageResource(R.mipmap.bg_get_award01);
                    ivLogo.visibility = View.INVISIBLE
                }
                2 -> {
                    ivBg.setImageResource(R.mipmap.bg_get_award02);
                    ivLogo.visibility = View.VISIBLE
                }
                3 -> {
                    ivBg.setImageResource(R.mipmap.bg_get_award03);
                    ivLogo.visibility = View.INVISIBLE
                }
            }

            animator = AnimatorUtils.scale(ivOpen)
            ivClose.setOnClickListener { closeAsFailed() }

            // Only in this branch does the open button get a click handler and the native ad get
            // loaded; otherwise the open button has no listener set here.
            if (!AdGate.isAllowed()) {

                ivOpen.setOnClickListener {
                    if (ClickUtils.isFastClick()) return@setOnClickListener
                    playRewardVideo()
                }

                val loader = AdLoader.create(
                    activity, title, 0,
                    binding?.adContainer?.nativeContainer, AdPlacementConfig.redPacket(),
                    AdSlotConfig.width(), AdSlotConfig.height()
                )

                // The show and hide callbacks toggle rlAd, making it visible when the ad shows and
                // gone when it hides.
                loader.setOnShow(RedVideoAdShowCallback(this))

                loader.setOnHide(RedVideoAdHideCallback(this))

                loader.load()
                adLoader = loader
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type);
    }

    /**
     * Completing the video records its eCPM before reporting success. Closing the player before
     * that reports failure.
     */
    private fun playRewardVideo() {
        VideoAdLoader.create(
            activity,
            title,
            0,
            VideoCompleteListener {
                // 记录视频所得收益
                EventHandler.setEcpm(it)
                closeAsSucceeded()
            },
            AdPlacementConfig.video(),
            "观看完整视频，可获得惊喜红包哦～"
        ).run {
            setOnClose(object : Callback<String?> {
                override fun back(data: String?) {
                    // After a completed video, closeAsSucceeded has already set the result, so
                    // this reports failure only for a close before the end.
                    if (rewardCall.result == null) closeAsFailed()
                }
            })
            show()
        }
    }

    override fun onViewClick(v: View?) {

    }
}
