/*
 * Reads app settings from one private preferences file, opened through the Application on each
 * call, so BaseApp must be created first.
 */
package com.android.base.helper

import android.content.Context
import com.android.base.application.BaseApp

object Pref {
    private fun prefs() = BaseApp.instance().getSharedPreferences("pref", Context.MODE_PRIVATE)

    fun getString(key: String, default: String): String = prefs().getString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean) = prefs().getBoolean(key, default)
}
