/*
 * Drives sign-in and sign-out around AuthController. forceInteractiveLogin runs the credential
 * prompt on an IO thread and stores the result through signedIn, which also loads profiles. Then,
 * on the main thread, it tells listeners of the login and runs the callback. tryToLogin skips the
 * prompt when already signed in. logout clears tokens and profiles at once, then tells listeners
 * and completes the emitter later on the main thread. loginStatus is derived from AuthController
 * on every read.
 */
package com.symerex.client.connect.core.login

import android.app.Activity
import app.core.config.dictionary.ClientDictionary
import app.device.DeviceManager
import app.log.AnalyticsLogger
import com.symerex.client.auth.AuthController
import com.symerex.client.auth.data.AuthenticationInfo
import com.symerex.client.connect.core.AppManager
import rx.Completable
import rx.CompletableEmitter
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Signing in and out. The session itself is kept by [AuthController]; signing in asks the user
 * for credentials through the app's prompt (AppManager.promptCredentials, which shows the login
 * screen and blocks a background thread until it closes), keeps the session, loads the
 * account's profiles and tells the listeners, on the main thread.
 */
class LoginController(
    val authController: AuthController,
    val profileManager: ProfileManager,
    val deviceManager: DeviceManager,
    val clientDictionary: ClientDictionary
) {

    /**
     * Copy-on-write, so a listener can unregister itself while it is being notified.
     */
    val listeners = CopyOnWriteArrayList<LoginListener>()

    val loginStatus: LoginStatus
        get() = if (authController.isSignedIn) LoginStatus.LoggedIn else LoginStatus.LoggedOut

    fun registerListener(listener: LoginListener) {
        // addIfAbsent makes registering the same listener twice a no-op, so it is notified only
        // once.
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: LoginListener?) {
        listeners.remove(listener)
    }

    fun forceInteractiveLogin() = forceInteractiveLogin(null)

    /** Shows the login screen; the callback runs once it has closed, signed in or not. */
    fun forceInteractiveLogin(callback: LoginCallback?) {
        // fromCallable runs the blocking prompt only on subscription, on the IO scheduler. A null
        // result becomes false without touching the session. A failed profile load still gives
        // true, because signedIn swallows that error.
        Single.fromCallable<AuthenticationInfo?> { AppManager.getAppManager().promptCredentials() }
            .subscribeOn(Schedulers.io())
            .flatMap { info -> if (info == null) Single.just(false) else signedIn(info).toSingleDefault(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ signedIn ->
                if (signedIn) notifyLoggedIn()
                // Runs after the onLoggedIn listeners, and also when the prompt returned no
                // credentials.
                callback?.finished()
            }, { error ->
                AnalyticsLogger.getLog().e(TAG, "interactive login failed: $error")
                // Errors from the prompt or from storing the session end here: they are logged and
                // no listener is told, but the callback still runs, so callers are not left
                // waiting.
                callback?.finished()
            })
    }

    /** Runs the action with the login status: at once when signed in, else after the login screen. */
    fun tryToLogin(onStatus: (LoginStatus) -> Unit) {
        if (loginStatus == LoginStatus.LoggedIn) {
            onStatus(LoginStatus.LoggedIn)
        } else {
            // The status is read again after the screen closes, so a cancelled prompt gives
            // LoggedOut and a stored session gives LoggedIn.
            forceInteractiveLogin(LoginCallback { onStatus(loginStatus) })
        }
    }

    /** Keeps the new session and loads its profiles (a failed profile load keeps the session). */
    fun signedIn(info: AuthenticationInfo): Completable = Completable.fromAction { authController.store(info) }
        .andThen(profileManager.loadProfiles().onErrorComplete())

    /** Ends the session: the stored tokens and profiles go, the listeners hear it, the emitter completes. */
    fun logout(activity: Activity?, emitter: CompletableEmitter) {
        // Clearing happens on the caller's thread before the main-thread post, so loginStatus
        // reads LoggedOut before onLoggedOut arrives.
        authController.clear()
        profileManager.clear()
        AndroidSchedulers.mainThread().createWorker().schedule {
            listeners.forEach { it.onLoggedOut() }
            // The emitter completes only after every listener has run.
            emitter.onCompleted()
        }
    }

    private fun notifyLoggedIn() {
        listeners.forEach { it.onLoggedIn() }
    }

    companion object {
        const val TAG = "LoginController"
    }
}
