/*
 * Cancels an animator through AnimatorUtils; a null animator does nothing.
 */
package cleanup

import android.animation.Animator
import anim.AnimatorUtils

object AdReleaser {
    fun release(animator: Animator?) = AnimatorUtils.cancel(animator)
}
