package com.symerex.client.connect.core.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.symerex.client.connect.core.login.smartlock.SharedPrefsSmartLockStore
import rx.Completable
import rx.Single

/**
 * Credentials kept for the user by the device's password manager (Smart Lock): signing in
 * fills the login form with them, signing out stops that from happening on its own.
 */
interface SmartLockStore {

    /** The kept credentials; an error when none are kept. Without automatic sign-in the password is left out. */
    fun retrieve(): Single<UserCredentials>

    /** Keeps the credentials of a successful sign-in and turns automatic sign-in back on. */
    fun save(credentials: UserCredentials): Completable

    /** Hands the store the result of a screen it opened (the password manager's own UI). */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    /** Stops the kept credentials signing the user in without a tap, until the next sign-in. */
    fun disableAutoSignIn(): Completable
}

/** A username and password, as the password manager keeps them; the password may be missing. */
class UserCredentials(val username: String, val password: String?)

/** The device's credential store, kept in the app's preferences. */
fun getSmartLockStore(context: Context): SmartLockStore = SharedPrefsSmartLockStore(context.applicationContext)
