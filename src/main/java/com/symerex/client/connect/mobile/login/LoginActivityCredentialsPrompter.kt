/*
 * Turns an activity-based login into a blocking call, using a local broadcast receiver and a
 * CountDownLatch of one. The receiver is registered before the login screen is started, so no
 * broadcast can arrive unheard. It is always unregistered in finally, even if the wait is
 * interrupted.
 */
package com.symerex.client.connect.mobile.login

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.symerex.client.auth.data.AuthenticationInfo
import com.symerex.client.connect.core.featureflags.FeatureFlags
import java.util.concurrent.CountDownLatch

/**
 * Asks the user for credentials with the login screen (the carrier sign-in screen when the
 * client configuration turns carrier sign-in on) and waits for it: blocks the calling thread
 * until the screen broadcasts the credentials it validated (returned) or is dismissed first
 * (null). The screen's broadcasts arrive on the main thread, so this must run on another one.
 */
fun promptForUserCredentials(context: Context, activity: Activity): AuthenticationInfo? {
    // check throws IllegalStateException on the main thread, where await would block the very
    // broadcasts it waits for.
    check(Looper.myLooper() != Looper.getMainLooper()) { "the credential prompt blocks: call it off the main thread" }
    val done = CountDownLatch(1)
    var authInfo: AuthenticationInfo? = null
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, intent: Intent) {
            // Once the latch is at zero, later broadcasts are ignored, so only the first one
            // decides the result.
            if (done.count == 0L) return
            if (intent.action == AbstractLoginActivity.ACTION_USER_CREDENTIALS_VALIDATED) {
                // Only the validated action carries credentials; a dismissal leaves authInfo null.
                authInfo = intent.getSerializableExtra(AbstractLoginActivity.EXTRA_AUTH_INFO) as AuthenticationInfo?
            }
            done.countDown()
        }
    }
    val broadcasts = LocalBroadcastManager.getInstance(context)
    broadcasts.registerReceiver(receiver, IntentFilter().apply {
        addAction(AbstractLoginActivity.ACTION_USER_CREDENTIALS_VALIDATED)
        addAction(AbstractLoginActivity.ACTION_LOGIN_SCREEN_DISMISSED)
    })
    try {
        val loginClass = if (FeatureFlags.carrierSignIn) MobileCarrierLoginActivity::class.java else LoginActivity::class.java
        // Started on the UI thread because this function runs on a background thread.
        activity.runOnUiThread { activity.startActivity(Intent(activity, loginClass)) }
        // Blocks with no timeout until one of the two broadcasts arrives; an interrupt throws out
        // of here after the receiver is unregistered.
        done.await()
    } finally {
        broadcasts.unregisterReceiver(receiver)
    }
    return authInfo
}
