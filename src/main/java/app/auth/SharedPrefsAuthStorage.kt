/*
 * Persists the sign-in answer as one JSON string, plus a token timestamp, in the private "auth"
 * preferences file. Every getter re-reads and re-parses that JSON, so it reflects the last
 * committed write.
 */
package app.auth

import android.content.Context
import com.google.gson.Gson
import com.symerex.client.auth.data.AuthenticationInfo

/**
 * [AuthStorage] in the app's private shared preferences: the sign-in answer as JSON and the
 * time its access token was issued.
 */
internal class SharedPrefsAuthStorage(context: Context) : AuthStorage {

    private val prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    private val gson = Gson()

    override val accessToken: String
        get() = readAuthInfo().access_token ?: ""

    override val hasAccessToken: Boolean
        get() = !readAuthInfo().access_token.isNullOrEmpty()

    /**
     * With no stored JSON this returns an empty AuthenticationInfo, so before sign-in or after
     * clear the token is "" and hasAccessToken is false.
     */
    override fun readAuthInfo(): AuthenticationInfo =
        prefs.getString(KEY_INFO, null)?.let { gson.fromJson(it, AuthenticationInfo::class.java) } ?: AuthenticationInfo()

    override fun readBillingId(): String? = readAuthInfo().billing_id

    override fun readMobiAccessTokenTimestampSecs(): Long = prefs.getLong(KEY_TIMESTAMP, 0L)

    /**
     * Both keys go in one synchronous commit; the Boolean tells whether the write succeeded.
     */
    override fun store(info: AuthenticationInfo, mobiAccessTokenTimestampSecs: Long): Boolean =
        prefs.edit().putString(KEY_INFO, gson.toJson(info)).putLong(KEY_TIMESTAMP, mobiAccessTokenTimestampSecs).commit()

    /**
     * Rewrites the whole stored JSON with only the billing id changed and leaves the timestamp as
     * it is.
     */
    override fun storeBillingId(billingId: String?): Boolean {
        val info = readAuthInfo().also { it.billing_id = billingId }
        return prefs.edit().putString(KEY_INFO, gson.toJson(info)).commit()
    }

    override fun clear() {
        prefs.edit().clear().commit()
    }

    private companion object {
        const val KEY_INFO = "auth_info"
        const val KEY_TIMESTAMP = "token_timestamp"
    }
}
