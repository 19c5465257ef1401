/*
 * Sends native results back to the game by evaluating a JS call.
 */
package org.cocos2dx.javascript.bridge

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject

object NativeCallCocosBridge {
    /** Calls the game's JS function [name] with one string argument. */
    class CallbackFunction(private val name: String) {
        fun callback(arg: String) {
            // Quoting turns the argument into a JSON string literal, so quotes inside it stay part
            // of the text.
            Cocos2dxJavascriptJavaBridge.evalString("$name(${JSONObject.quote(arg)})")
        }
    }
}
