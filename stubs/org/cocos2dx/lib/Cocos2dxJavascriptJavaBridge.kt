// Stand-in for the Cocos engine's JS bridge (the engine is not rebuilt): records and logs the JS it is given.
package org.cocos2dx.lib

import android.util.Log

object Cocos2dxJavascriptJavaBridge {
    val evaluated = mutableListOf<String>()

    @JvmStatic
    fun evalString(js: String): Int {
        // Recorded and logged, never run as JavaScript, unlike the engine.
        evaluated += js
        Log.i("JsBridge", js)
        return 0
    }
}
