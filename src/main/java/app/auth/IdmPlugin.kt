/*
 * Each sign-in builds a Retrofit service over the given client, with the base URL read from the
 * backend_url string resource. It hands the call to execute, which either returns the parsed body
 * or raises.
 */
package app.auth

import com.sparklight.tv.platform.R
import com.symerex.client.auth.AuthenticationException
import com.symerex.client.auth.data.AuthenticationInfo
import com.symerex.client.connect.core.AppManager
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The identity service: sign-in with username and password, carrier sign-in (the mobile
 * network vouches for the subscriber). The calls are
 * synchronous, on the caller's thread, over the OkHttp client the caller gives. A refused call
 * throws [AuthenticationException] with the service's HTTP status and IDAM/IDM error code.
 */
class IdmPlugin {

    interface IdentityApi {
        @POST("identity/v1/signin")
        fun signIn(@Body credentials: Credentials): Call<AuthenticationInfo>

        @POST("identity/v1/carrier-signin")
        fun carrierSignIn(): Call<AuthenticationInfo>
    }

    /**
     * Gson writes this as a JSON object with username and password fields, which is the signin
     * request body.
     */
    class Credentials(val username: String, val password: String)

    fun signIn(httpClient: OkHttpClient, username: String, password: String): AuthenticationInfo =
        execute(api(httpClient).signIn(Credentials(username, password)))

    fun carrierSignIn(httpClient: OkHttpClient): AuthenticationInfo = execute(api(httpClient).carrierSignIn())

    private fun api(httpClient: OkHttpClient): IdentityApi = Retrofit.Builder()
        .baseUrl(AppManager.getContext().getString(R.string.backend_url))
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(IdentityApi::class.java)

    /**
     * A successful status with no body is refused like an error. The message falls back to the
     * HTTP reason phrase when the error body gives none. The error code is null when the body is
     * missing or cannot be parsed.
     */
    private fun execute(call: Call<AuthenticationInfo>): AuthenticationInfo {
        val response = call.execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            return body
        }
        val error = response.toErrorWrapper()
        throw AuthenticationException(response.code(), error.errorCode, error.errorMessage ?: response.message())
    }
}
