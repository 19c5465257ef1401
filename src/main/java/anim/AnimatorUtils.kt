/*
 * Starts endless pulsing animations on a view. Blink fades alpha between 1 and 0.2, and scale
 * grows both axes to 1.1; each step lasts 600 ms and reverses forever until the returned animator
 * is cancelled.
 */
package anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

object AnimatorUtils {
    fun blink(view: View): Animator = repeat(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.2f))

    fun scale(view: View): Animator = repeat(
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f)
        )
    )

    fun cancel(animator: Animator?) {
        animator?.cancel()
    }

    /**
     * The animator is already running when returned, so callers keep it only to cancel it.
     */
    private fun repeat(animator: ValueAnimator) = animator.apply {
        duration = 600
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        start()
    }
}
