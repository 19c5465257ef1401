/*
 * Each fragment creates its binding in onCreateView, runs onInit on the first onStart after each
 * new view, routes clicks to onViewClick, and drops the binding when the view goes. So binding is
 * null outside that window.
 */
package com.dreamlin.base.ui

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** An overlay fragment on its view binding; onInit runs once a view, after saved state is restored. */
abstract class BaseFragment<VB : ViewBinding> : Fragment(), View.OnClickListener {
    var binding: VB? = null
    private var initialized = false

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun onInit()

    abstract fun onViewClick(v: View?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initialized = false
        return createBinding(inflater, container).also { binding = it }.root
    }

    override fun onStart() {
        super.onStart()
        if (!initialized) {
            initialized = true
            onInit()
        }
    }

    override fun onClick(v: View?) = onViewClick(v)

    /** Removes the overlay. */
    fun close() {
        // Allowing state loss lets close() run after the activity has saved its state. A detached
        // fragment has no manager, so then nothing happens.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
