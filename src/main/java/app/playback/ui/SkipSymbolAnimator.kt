/*
 * Sweeps the alpha of a skip symbol's child arrows. Each arrow rises from dimmed to full over
 * STEP_MS, STEP_MS after the one before it, then drops back to dimmed.
 */
package app.playback.ui

import android.view.ViewGroup

/**
 * Animates the arrows of a skip symbol (the double-tap seek overlay): the arrows light up one
 * after the other, from the outside in for rewind (isLeft) and from the inside out for forward.
 */
class SkipSymbolAnimator(val symbol: ViewGroup, val isLeft: Boolean) {

    /** first: the first tap of a burst, which starts the arrows from the beginning. */
    fun animate(first: Boolean) {
        val count = symbol.childCount
        for (i in 0 until count) {
            // Example with three arrows and isLeft: child 2 starts at 0 ms, child 1 at 120 ms and
            // child 0 at 240 ms. Forward runs child 0, then 1, then 2.
            val arrow = symbol.getChildAt(if (isLeft) count - 1 - i else i)
            // Cancelling first keeps repeated taps from stacking animations; a cancelled animation
            // does not run its end action.
            arrow.animate().cancel()
            // A later tap keeps each arrow's current alpha, so the sweep continues from where it
            // is.
            if (first) {
                arrow.alpha = DIMMED
            }
            arrow.animate().alpha(1f).setStartDelay(i * STEP_MS).setDuration(STEP_MS)
                    .withEndAction { arrow.alpha = DIMMED }
                    .start()
        }
    }

    fun clearAnimation() {
        for (i in 0 until symbol.childCount) {
            val arrow = symbol.getChildAt(i)
            arrow.animate().cancel()
            arrow.alpha = DIMMED
        }
    }

    companion object {
        const val STEP_MS = 120L
        const val DIMMED = 0.3f
    }
}
