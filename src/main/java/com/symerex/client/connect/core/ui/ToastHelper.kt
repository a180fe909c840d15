/*
 * Makes toasts with the application context, so no activity is held, and stores the newest toast
 * in lastToast. The timed show posts repeat and cancel callbacks on a main-thread handler. Each
 * callback first checks that its toast is still lastToast, so a newer toast silently voids it.
 * cancel() drops every pending callback before cancelling the toast.
 */
package com.symerex.client.connect.core.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Shows the app's toasts. The toast shown last is kept, so cancel() (or a show that interrupts
 * the previous one) can take it off the screen.
 */
object ToastHelper {

    enum class Duration { SHORT, LONG }

    /** Android's long toast lasts 3.5 s; longer ones are shown again until their time is up. */
    private const val LONG_TOAST_MS = 3500L

    /**
     * Bound to the main looper, so delayed repeats and cancels run on the UI thread whichever
     * thread showed the toast.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** The toast shown last; null after cancel(). */
    @JvmStatic
    var lastToast: Toast? = null
        private set

    @JvmStatic
    fun show(context: Context, text: String): Toast {
        return show(context, text, Duration.SHORT, false)
    }

    @JvmStatic
    fun show(context: Context, text: String, duration: Duration): Toast {
        return show(context, text, duration, false)
    }

    /** interruptPrevious cancels the toast still showing, so the new one appears at once. */
    @JvmStatic
    fun show(context: Context, text: String, duration: Duration, interruptPrevious: Boolean): Toast {
        if (interruptPrevious) {
            cancel()
        }
        val length = if (duration == Duration.LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        val toast = Toast.makeText(context.applicationContext, text, length)
        toast.show()
        lastToast = toast
        return toast
    }

    /** Shown for that many seconds (a long toast shown again as often as needed). */
    @JvmStatic
    fun show(context: Context, text: String, seconds: Long): Toast {
        // Interrupting first also removes any earlier timed toast's pending callbacks.
        val toast = show(context, text, Duration.LONG, true)
        val endAt = seconds * 1000L
        var shownFor = LONG_TOAST_MS
        // Trace: 10 seconds gives endAt 10000, so the toast is shown again at 3500 and 7000 ms and
        // cancelled at 10000. For 3 seconds no repeat is posted, and the cancel comes at 3000.
        while (shownFor < endAt) {
            handler.postDelayed({ if (lastToast === toast) toast.show() }, shownFor)
            shownFor += LONG_TOAST_MS
        }
        handler.postDelayed({ if (lastToast === toast) cancel() }, endAt)
        return toast
    }

    /** Takes the last toast off the screen. */
    fun cancel() {
        // A null token removes every callback on the handler, including those of other timed
        // toasts.
        handler.removeCallbacksAndMessages(null)
        lastToast?.cancel()
        lastToast = null
    }
}
