/*
 * Signs in through the identity plugin and writes the returned tokens, with the issue time in
 * seconds, to shared-preferences storage. The sign-in state, the token and its expiry are read
 * back from that storage on every query.
 */
package com.symerex.client.auth

import android.content.Context
import app.auth.AuthStorage
import app.auth.IdmPlugin
import app.auth.SharedPrefsAuthStorage
import app.common.DateUtils
import app.log.AnalyticsLogger
import com.symerex.client.auth.data.AuthenticationInfo
import com.symerex.client.connect.core.login.ProfileManager
import okhttp3.OkHttpClient

/**
 * Keeps the signed-in session: the tokens from the identity service ([IdmPlugin]), stored in
 * [AuthStorage] with the time they were issued. The secure REST connectors send its access
 * token.
 */
class AuthController(context: Context, val idmPlugin: IdmPlugin, val profileManager: ProfileManager) {

    internal val storage: AuthStorage = SharedPrefsAuthStorage(context)

    /**
     * Signed in means an access token is stored, even an expired one.
     */
    val isSignedIn: Boolean
        get() = storage.hasAccessToken

    /** True when a session is stored but its access token has outlived its lifetime. */
    val hasExpiredAccessToken: Boolean
        get() {
            if (!storage.hasAccessToken) return false
            val info = storage.readAuthInfo()
            // Expiry is the stored issue time plus expires_in: a token issued at 1000 with 3600
            // counts as expired from 4600 on.
            return DateUtils.getCurrentTimeSeconds() >= storage.readMobiAccessTokenTimestampSecs() + info.expires_in
        }

    /**
     * An empty stored token is returned as null.
     */
    fun getAccessToken(): String? = storage.accessToken.takeIf { it.isNotEmpty() }

    /** Signs in with username and password and keeps the session. */
    @Throws(AuthenticationException::class)
    fun signIn(httpClient: OkHttpClient, username: String, password: String): AuthenticationInfo =
        idmPlugin.signIn(httpClient, username, password).also { store(it) }

    /**
     * signIn calls this too. The current time stored here is what hasExpiredAccessToken counts the
     * lifetime from.
     */
    fun store(info: AuthenticationInfo) {
        storage.clear()
        storage.store(info, DateUtils.getCurrentTimeSeconds())
    }

    fun clear() {
        storage.clear()
    }

    /** The auth helpers' log: mobiLog.log is the app's logger. */
    object MobiLog {
        /**
         * A getter, so each read returns the current logger.
         */
        val log get() = AnalyticsLogger.getLog()
    }

    companion object {
        const val TAG = "Auth"

        /**
         * JvmField exposes mobiLog to Java as a plain static field.
         */
        @JvmField
        val mobiLog = MobiLog
    }
}
