/*
 * Hand-written view bindings: this one wraps the ad container layout, and inflateLayout builds the
 * roots for the overlay bindings.
 */
package com.bravatro.xingfunongyuan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.bravatro.xingfunongyuan.R

class LayoutAdContainerBinding private constructor(override val root: View) : ViewBinding {
    /**
     * Throws when the binding is made if the layout lacks this id.
     */
    val nativeContainer = root.findViewById<FrameLayout>(R.id.native_container)!!

    companion object {
        fun bind(view: View) = LayoutAdContainerBinding(view)
    }
}

/** Inflates a layout as a generated binding does. */
internal fun inflateLayout(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean): View {
    // Passing the parent with attach false takes layout params from it, while adding the view
    // stays optional.
    val root = inflater.inflate(layout, parent, false)
    if (attachToParent) parent?.addView(root)
    return root
}
