/*
 * Drives the game's overlays through a running AppActivity under Robolectric. Each test calls an
 * EventHandler show method, idles the main looper, taps views by id, and then checks three things:
 * the JavaScript calls the bridge recorded, whether the overlay's views are gone, and how many
 * children the content view has. The reward video is the content view's last child. It reaches its
 * end only when a test moves looper time forward by AdSdk.videoMillis. A callback with "0" marks
 * success and "1" failure. Shared static state is reset around every test.
 */
package com.bravatro.xingfunongyuan.game.overlay

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravatro.xingfunongyuan.R
import com.coohua.adsdkgroup.AdSdk
import gate.AdGate
import java.time.Duration
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.EventHandler
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stats.EcpmStats

/** The overlays as the game opens them: EventHandler over a running AppActivity. */
@RunWith(RobolectricTestRunner::class)
class OverlayTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity. setup()
     * takes it through create, start and resume.
     */
    private val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
    /**
     * Main-thread work posted by the code under test runs only when a test idles this looper.
     * idleFor also advances the clock.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * This is the same list the bridge appends to, shared by all tests, so setUp empties it.
     */
    private val reported = Cocos2dxJavascriptJavaBridge.evaluated

    @Before
    fun setUp() {
        // The tap throttle outlives a test; each test starts well after the last tap of the one before.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++runs))
        // Drops calls recorded by the previous test so each assertion sees only its own.
        reported.clear()
    }

    @After
    fun tearDown() {
        // Only anOpenGateRewardsWithoutAdOrVideo opens the gate. Closing it here keeps the other
        // tests on the ad path.
        AdGate.allowed = false
    }

    /**
     * Looks in whatever activity the controller holds now, so after recreate() it searches the new
     * one. It returns null once a view has been removed, which the assertNull checks rely on.
     */
    private fun <T : View> view(id: Int) = controller.get().findViewById<T>(id)

    private fun text(id: Int) = view<TextView>(id)!!.text.toString()

    private fun tap(id: Int) {
        // performClick runs the listener at once. The idle that follows runs whatever the listener
        // posted.
        view<View>(id)!!.performClick()
        looper.idle()
    }

    private fun open(show: () -> Unit) {
        // The overlay is attached only after the looper runs, so assertions must come after the
        // idle.
        show()
        looper.idle()
    }

    /**
     * Overlays and videos are children of the content view, so this count goes up when one opens
     * and down when one closes.
     */
    private fun screens() = view<ViewGroup>(android.R.id.content)!!.childCount

    /** The reward video that the ad SDK put over the screen. */
    private fun video() = view<ViewGroup>(android.R.id.content)!!.let { it.getChildAt(it.childCount - 1) }

    @Test
    fun redVideoWatchedToTheEndReportsSuccessOnly() {
        open { EventHandler.showRedVideo("onRedVideo") }
        tap(R.id.iv_open)
        looper.idleFor(Duration.ofMillis(AdSdk.videoMillis))
        video().performClick()
        looper.idle()

        assertEquals(listOf("onRedVideo(\"0\")"), reported)
        // A delta of 0.0 requires the eCPM to arrive unchanged.
        assertEquals(AdSdk.videoEcpm, EcpmStats.last, 0.0)
        assertNull(view(R.id.iv_open))
    }

    @Test
    fun rewardShowsItsCountAndEveryButtonReportsZero() {
        // Opens the reward once per button, and each button must close it.
        for (button in listOf(R.id.btn_ok, R.id.btn_cancel, R.id.btn_withdraw)) {
            open { EventHandler.showReward(5, "onReward") }
            assertEquals("+5", text(R.id.tv_left))
            assertEquals(View.GONE, view<View>(R.id.iv_right)!!.visibility)
            tap(button)
            assertNull(view(button))
        }
        val zero = "onReward(\"0\")"
        // The withdraw button reports zero before it asks for navigation with an empty argument.
        assertEquals(listOf(zero, zero, zero, "navigateWithdraw(\"\")"), reported)
    }

    @Test
    fun sponsorShowsItsOfferAndAVideoClosedEarlyReportsFailure() {
        // The arguments 30 and 2 must appear in the offer text and the remaining-count text.
        open { EventHandler.showSponsor(30, 2, "onSponsor") }
        assertEquals("广告商愿意赞助30铜币", text(R.id.tv_sponsor))
        assertEquals("每晚0点重置视频次数（剩余2次）", text(R.id.tv_lave))
        tap(R.id.iv_watch)
        // Tapping the video without moving time cancels its completion, so only the close callback
        // fires.
        video().performClick()
        looper.idle()

        assertEquals(listOf("onSponsor(\"1\")"), reported)
        assertNull(view(R.id.iv_watch))
    }

    @Test
    fun sponsorVideoWatchedToTheEndThenClosedReportsSuccessOnly() {
        open { EventHandler.showSponsor(30, 2, "onSponsor") }
        tap(R.id.iv_watch)
        looper.idleFor(Duration.ofMillis(AdSdk.videoMillis))
        video().performClick()
        looper.idle()

        assertEquals(listOf("onSponsor(\"0\")"), reported)
        assertNull(view(R.id.iv_watch))
    }

    @Test
    fun closingReportsFailure() {
        open { EventHandler.showRedVideo("onRedVideo") }
        tap(R.id.iv_close)
        open { EventHandler.showSponsor(30, 2, "onSponsor") }
        tap(R.id.iv_close)

        assertEquals(listOf("onRedVideo(\"1\")", "onSponsor(\"1\")"), reported)
    }

    @Test
    fun anOpenGateRewardsWithoutAdOrVideo() {
        // With the gate open, the ad area stays hidden. Tapping watch reports success at once and
        // removes the overlay, so the screen count drops by one instead of rising with a video.
        AdGate.allowed = true
        open { EventHandler.showSponsor(30, 2, "onSponsor") }
        assertEquals(View.GONE, view<View>(R.id.rl_ad)!!.visibility)
        val before = screens()
        tap(R.id.iv_watch)

        assertEquals(listOf("onSponsor(\"0\")"), reported)
        assertEquals(before - 1, screens())
    }

    @Test
    fun aFastSecondTapStartsNoSecondVideo() {
        open { EventHandler.showRedVideo("onRedVideo") }
        tap(R.id.iv_open)
        val playing = screens()
        // looper.idle() does not move the clock, so this tap lands in the same instant and must
        // add no screen.
        tap(R.id.iv_open)

        assertEquals(playing, screens())
    }

    @Test
    fun theNativeAdShowsAndHidesItsArea() {
        open { EventHandler.showReward(5, "onReward") }
        assertEquals(View.VISIBLE, view<View>(R.id.rl_ad)!!.visibility)
        // The native ad is the first child of native_container. Tapping it closes the ad, and the
        // overlay must then hide rl_ad.
        view<ViewGroup>(R.id.native_container)!!.getChildAt(0).performClick()

        assertEquals(View.GONE, view<View>(R.id.rl_ad)!!.visibility)
    }

    @Test
    fun savedStateRestoresTheOverlay() {
        open { EventHandler.showReward(5, "onReward") }
        // recreate() destroys the activity and builds a new one from saved state. The overlay must
        // come back with its count.
        controller.recreate()
        looper.idle()

        assertEquals("+5", text(R.id.tv_left))
    }

    companion object {
        /**
         * Lives in the companion so the count survives the new instance JUnit creates for each
         * test.
         */
        private var runs = 0L
    }
}
