package com.symerex.client.auth

import android.content.Context
import app.auth.AuthStorage
import app.auth.IdmPlugin
import app.auth.SharedPrefsAuthStorage
import app.auth.isTokenExpireErrCode
import app.auth.shouldRetryIDAMRefresh
import app.auth.isSuspendedErrorCode
import app.auth.toErrorWrapper
import app.log.AnalyticsLogger
import com.symerex.client.auth.data.AuthenticationInfo
import com.symerex.client.connect.core.login.ProfileManager
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Keeps the signed-in session: the tokens from the identity service ([IdmPlugin]), stored in
 * [AuthStorage] with the time they were issued. The secure REST connectors send its access
 * token and use its [authenticator]: when the backend answers 400/401/403 (an expired token) the
 * token is refreshed once and the call repeated; a suspended account ends the session.
 */
class AuthController(context: Context, val idmPlugin: IdmPlugin, val profileManager: ProfileManager) {

    internal val storage: AuthStorage = SharedPrefsAuthStorage(context)

    /** Client for the identity calls the controller makes itself (token refresh). */
    private val identityClient = OkHttpClient()

    val isSignedIn: Boolean
        get() = storage.hasAccessToken

    /** True when a session is stored but its access token has outlived its lifetime. */
    val hasExpiredAccessToken: Boolean
        get() {
            if (!storage.hasAccessToken) return false
            val info = storage.readAuthInfo()
            return nowSecs() >= storage.readMobiAccessTokenTimestampSecs() + info.expires_in
        }

    val authenticationInfo: AuthenticationInfo
        get() = storage.readAuthInfo()

    fun getAccessToken(): String? = if (storage.hasAccessToken) storage.accessToken else null

    /** Signs in with username and password and keeps the session. */
    @Throws(AuthenticationException::class)
    fun signIn(httpClient: OkHttpClient, username: String, password: String): AuthenticationInfo =
        idmPlugin.signIn(httpClient, username, password).also { store(it) }

    fun store(info: AuthenticationInfo) {
        storage.clear()
        storage.store(info, nowSecs())
    }

    fun clear() {
        storage.clear()
    }

    /**
     * Asks the identity service for a new access token with the refresh token. IDAM4008/4009
     * answers are tried once more; a suspended account clears the session. False when no new
     * token came.
     */
    @Synchronized
    fun refreshAccessToken(): Boolean {
        val refreshToken = storage.readAuthInfo().refresh_token ?: return false
        for (attempt in 1..2) {
            try {
                store(idmPlugin.refresh(identityClient, refreshToken))
                return true
            } catch (e: AuthenticationException) {
                val error = com.symerex.platform.identity.dto.ErrorWrapper().errorCode(e.errorCode)
                mobiLog.log.e(TAG, "token refresh failed: $e")
                if (error.isSuspendedErrorCode()) {
                    clear()
                    return false
                }
                if (!error.shouldRetryIDAMRefresh()) return false
            } catch (e: java.io.IOException) {
                mobiLog.log.e(TAG, "token refresh failed: $e")
                return false
            }
        }
        return false
    }

    /** Repeats a call the backend refused for an expired token once, with a refreshed token. */
    val authenticator = object : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            if (!response.code().isTokenExpireErrCode() || response.priorResponse() != null) return null
            mobiLog.log.d(TAG, "token expired (${response.toErrorWrapper().errorCode}), refreshing")
            if (!refreshAccessToken()) return null
            val token = getAccessToken() ?: return null
            return response.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
    }

    private fun nowSecs() = System.currentTimeMillis() / 1000

    /** The auth helpers' log: mobiLog.log is the app's logger. */
    object MobiLog {
        val log get() = AnalyticsLogger.getLog()
    }

    companion object {
        const val TAG = "Auth"

        @JvmField
        val mobiLog = MobiLog
    }
}
