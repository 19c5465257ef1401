/*
 * Shows a reward overlay that plays the game_box sound and lists rewards built from redCount, each
 * with a blinking highlight. When AdGate reports not allowed, it also loads a native ad. All three
 * buttons route through finish, which reports 0 to the callback before dismiss releases the
 * animators, the ad loader and the player. The withdraw button then also invokes the
 * navigateWithdraw bridge callback. redCount survives recreation through the saved-state bundle.
 */
package com.bravatro.xingfunongyuan.game.overlay

import ad.AdLoader
import android.animation.Animator
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import anim.AnimatorUtils
import callback.Callback
import com.dreamlin.adapt.AdaptBaseFragment
import com.bravatro.xingfunongyuan.R
import com.bravatro.xingfunongyuan.databinding.OverlayRewardBinding
import com.bravatro.xingfunongyuan.game.model.RewardEntity
import gate.AdGate
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import placement.AdPlacementConfig

class OverlayReward(
    private var redCount: Int = 0,
    val callback: Callback<Int?>? = null,
) : AdaptBaseFragment<OverlayRewardBinding>() {

    private val title = "通用奖励"
    private var adLoader: AdLoader? = null

    private var player: MediaPlayer? = null
    private var animators: MutableList<Animator?> = mutableListOf()

    private val rewards: MutableMap<String, RewardEntity> = mutableMapOf()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OverlayRewardBinding {
        return OverlayRewardBinding.inflate(inflater, container, false)
    }

    override fun onInit() {
        // MediaPlayer.create returns null on failure, which the safe calls here and in dismiss
        // tolerate.
        player = MediaPlayer.create(context, R.raw.game_box)
        player?.start()

        binding?.run {
            // The fragment itself is the listener, so these taps arrive in onViewClick.
            btnCancel.setOnClickListener(this@OverlayReward)
            btnOk.setOnClickListener(this@OverlayReward)
            btnWithdraw.setOnClickListener(this@OverlayReward)

            // Cleared first so a repeated onInit does not keep stale entries.
            rewards.clear()

            // This is the only key added, so the map holds zero or one entry; with redCount 5 the
            // entry shows "+5", and with redCount 0 neither branch below runs and the reward views
            // keep their layout state.
            if (redCount > 0) {
                rewards["redCount"] = RewardEntity(R.mipmap.bg_ygj_box1, "+$redCount")
            }

            when (rewards.size) {
                1 -> {
                    ivBlinkRight.visibility = View.GONE
                    ivRight.visibility = View.GONE
                    tvRight.visibility = View.GONE

                    rewards.values.first().also {
                        ivLeft.setImageResource(it.icon)
                        tvLeft.text = it.desc
                        animators.add(AnimatorUtils.blink(ivBlinkLeft))
                    }
                }
                // mutableMapOf keeps insertion order, so first and last are the first and second
                // rewards added.
                2 -> {
                    rewards.values.first().also {
                        ivLeft.setImageResource(it.icon)
                        tvLeft.text = it.desc
                        animators.add(AnimatorUtils.blink(ivBlinkLeft))
                    }
                    rewards.values.last().also {
                        ivRight.setImageResource(it.icon)
                        tvRight.text = it.desc
                        animators.add(AnimatorUtils.blink(ivBlinkRight))
                    }
                }
            }

            if (!AdGate.isAllowed()) {
                // Uses a fixed 325 by 225 slot size; the show and hide callbacks toggle the rlAd
                // area.
                AdLoader.create(
                    activity, title, 0,
                    adContainer.nativeContainer, AdPlacementConfig.reward(),
                    325, 225
                ).apply {
                    setOnShow(RewardAdShowCallback(this@run))
                    setOnHide(RewardAdHideCallback(this@run))
                    load()
                    adLoader = this
                }
            }
        }
    }

    override fun onViewClick(v: View?) {
        when (v?.id) {
            R.id.btn_cancel,
            R.id.btn_ok -> {
                // finish reports 0 for both buttons, so the callback cannot tell cancel from ok.
                finish()
            }

            R.id.btn_withdraw -> {
                finish()

                // Runs after the overlay is dismissed, passing an empty string to the
                // navigateWithdraw bridge callback.
                withdrawCallback.callback("")
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
    }

    /**
     * Both this method and onActivityCreated restore redCount from the same key, so the result is
     * the same either way.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // Falls back to 0, which leaves the reward list empty.
        redCount = savedInstanceState.getInt("redCount", 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("redCount", redCount)
    }


    fun dismiss() {
        animators.forEach {
            AnimatorUtils.cancel(it)
        }
        adLoader?.release()
        adLoader = null
        player?.release()
        close()
        if (activity is AppActivity) {
            (activity as? AppActivity)?.showInsertAd(false)
        }
    }

    private fun finish() {
        callback?.back(0)
        dismiss()
    }

    /**
     * Initialized when the fragment is constructed, so it exists before any click reaches
     * onViewClick.
     */
    private val withdrawCallback =
        NativeCallCocosBridge.CallbackFunction("navigateWithdraw")
}
