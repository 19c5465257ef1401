/*
 * Builds AppActivity under Robolectric through create, start and resume. It checks that the
 * application object is App and that the activity's window is showing.
 */
package org.cocos2dx.javascript

import com.bravatro.xingfunongyuan.application.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: the launcher activity comes up in its host with App as its application. */
@RunWith(RobolectricTestRunner::class)
class AppLaunchTest {
    @Test
    fun launchesAppActivity() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        assertTrue(activity.application is App)
        assertTrue(activity.window.decorView.isShown)
    }
}
