package app.auth

import com.symerex.client.auth.data.AuthenticationInfo

/**
 * Storage for the authentication info. Can be used to store authentication info,
 * Mobi access token and matching timestamp.
 */
internal interface AuthStorage {

    /**
     * Get the last access token
     */
    val accessToken: String

    /**
     * Check if the access token has been already stored
     */
    val hasAccessToken: Boolean

    /**
     * Read the saved auth info. If there is any info available, always
     * returns object.
     */
    fun readAuthInfo(): AuthenticationInfo

    /**
     * Get the saved billing id
     * @return billing id of the user or null if user never has billing id
     */
    fun readBillingId(): String?

    /**
     * Get the timestamp when stored Mobi access token was requested
     */
    fun readMobiAccessTokenTimestampSecs(): Long

    /**
     * Save auth info and mobi access token + timestamp
     * Do not use the method if auth info is already in storage!
     * To update auth info use storeBillingId()
     */
    fun store(info: AuthenticationInfo, mobiAccessTokenTimestampSecs: Long): Boolean

    /**
     * Store billing Id to the existing auth info
     */
    fun storeBillingId(billingId: String?): Boolean

    /**
     * Clear current stored data
     */
    fun clear()
}
