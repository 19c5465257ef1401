/*
 * Click listener whose onClick does nothing, so setting it on a view just consumes taps.
 */
package com.bravatro.xingfunongyuan.game.overlay

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
