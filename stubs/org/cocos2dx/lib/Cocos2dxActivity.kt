// Stand-in for the Cocos engine's activity (the engine is not rebuilt): shows a plain game view.
package org.cocos2dx.lib

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout

open class Cocos2dxActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this
        // A plain coloured FrameLayout replaces the engine's OpenGL game view.
        setContentView(FrameLayout(this).apply { setBackgroundColor(Color.rgb(46, 125, 50)) })
    }

    companion object {
        private var current: Cocos2dxActivity? = null

        @JvmStatic
        fun getContext(): Context? = current
    }
}
