/*
 * Keeps the running Application in a static field set in onCreate, so instance() throws if called
 * before that.
 */
package com.android.base.application

import android.app.Application

open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApp

        fun instance() = app
    }
}
