/*
 * Adds no behaviour to BaseFragment; subclasses get its binding lifecycle unchanged.
 */
package com.dreamlin.adapt

import androidx.viewbinding.ViewBinding
import com.dreamlin.base.ui.BaseFragment

abstract class AdaptBaseFragment<VB : ViewBinding> : BaseFragment<VB>()
