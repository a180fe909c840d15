/*
 * Turns failed HTTP answers from the auth services into ErrorWrapper values and classifies them.
 * Retrofit responses, raw OkHttp responses, HttpExceptions and plain strings all end in the same
 * Gson parse. Every path yields an empty wrapper rather than null when there is no body, the call
 * succeeded or the JSON is malformed. The predicates compare errorCode, and in one case
 * errorDetail, against the codes at the end, ignoring case. The Int checks sort HTTP statuses into
 * a token-expired group and a server-error group.
 */
package app.auth

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.symerex.client.auth.AuthController
import com.symerex.platform.identity.dto.ErrorWrapper
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

internal const val HTTP_500 = 500

internal const val HTTP_403 = 403

internal const val HTTP_401 = 401

internal const val HTTP_400 = 400


/**
 * Both the code and the exact detail text must match, ignoring case.
 */
fun ErrorWrapper.isProfileNotFoundAcctMgmtError(): Boolean = errorCode
        .equals(
                INTERNAL_ERROR,
                ignoreCase = true
        ) &&
        errorDetail.equals(
                "Exception in getting a valid mobi profile by email from Account Management",
                ignoreCase = true
        )


/**
 * Matches only ACCOUNT_STATUS_NOT_ACTIVE, ignoring case.
 */
fun ErrorWrapper.isSuspendedErrorCode(): Boolean = errorCode
        .equals(ACCOUNT_STATUS_NOT_ACTIVE, ignoreCase = true)


/**
 * True for a stream IP limit, an incorrect PIN or a limited-resource code, each compared ignoring
 * case.
 */
fun ErrorWrapper.generalAuthError(): Boolean = errorCode
        .equals(STREAM_IP_LIMIT, ignoreCase = true)
        || errorCode
        .equals(INCORRECT_PIN, ignoreCase = true)
        || errorCode
        .equals(LIMITED_RESOURCE, ignoreCase = true)


internal fun okhttp3.Response.toErrorWrapper() = if (!isSuccessful) {
    // peekBody reads at most 4096 bytes without consuming the body. A longer error body is cut
    // short, so parsing it can fail and yield an empty wrapper.
    peekBody(PEEK_SIZE_BYTES).toErrorWrapper()
} else {
    ErrorWrapper()
}

/**
 * Classifies by the HTTP status alone; the body is not read.
 */
internal fun Response<*>.isTokenExpireErrCode() = code().isTokenExpireErrCode()


/**
 * True for either of the two IDAM token request codes, ignoring case.
 */
fun ErrorWrapper.shouldRetryIDAMRefresh(): Boolean = errorCode
        .equals(TOKEN_REQ_ERR_IDAM4008, ignoreCase = true)
        || errorCode.equals(TOKEN_REQ_ERR_IDAM4009, ignoreCase = true)


/**
 * Only code, message and detail are copied.
 */
fun com.symerex.platform.core.dto.ErrorWrapper.toIdentityErrorWrapper(): ErrorWrapper = ErrorWrapper()
        .errorCode(
                errorCode
        ).errorMessage(
                errorMessage
        ).errorDetail(
                errorDetail
        )

fun ErrorWrapper.toCoreErrorWrapper(): com.symerex.platform.core.dto.ErrorWrapper = com.symerex.platform.core.dto.ErrorWrapper()
        .errorCode(
                errorCode
        ).errorMessage(
                errorMessage
        ).errorDetail(
                errorDetail
        )

/**
 * Successful responses give an empty wrapper even when an error body is present.
 */
internal fun Response<*>.toErrorWrapper() = errorBody()?.takeIf { !isSuccessful }?.run {
    // Inside run the receiver is the ResponseBody, so this parses it through
    // ResponseBody.toErrorWrapper. That reads the one-shot body stream, so the error body can be
    // parsed only once.
    toErrorWrapper()
} ?: ErrorWrapper()


/**
 * Gson gives null for an empty body, which the trailing elvis turns into an empty wrapper with a
 * debug log. Malformed JSON is logged and also gives an empty wrapper. use closes the reader
 * either way.
 */
internal fun ResponseBody.toErrorWrapper() = try {
    charStream().use { reader -> GsonBuilder().create().fromJson(reader, ErrorWrapper::class.java) }
} catch (ex: JsonParseException) {
    AuthController.mobiLog.log.e("Auth", "exception while parsing response body : $this : $ex")
    ErrorWrapper()
} ?: ErrorWrapper().also { AuthController.mobiLog.log.d("Auth", "empty response body") }

/**
 * A missing response counts as not a token error.
 */
internal fun HttpException.isTokenExpireErrCode() = response()?.run {
    isTokenExpireErrCode()
} ?: false

internal fun HttpException.toErrorWrapper() = response()?.run {
    toErrorWrapper()
} ?: ErrorWrapper()


/**
 * Any of 400, 401 or 403 is treated as an expired token.
 */
internal fun Int.isTokenExpireErrCode() = this == HTTP_400 || this == HTTP_401 || this == HTTP_403

/**
 * Covers every code from 500 up, not only 500.
 */
internal fun Int.isInternalServerError() = this >= HTTP_500

internal fun String.convertToErrorWrapper(): ErrorWrapper = try {
    // An empty text or a JSON null gives Gson's null, which is an empty wrapper too.
    GsonBuilder().create().fromJson(this, ErrorWrapper::class.java) ?: ErrorWrapper()
} catch (ex: JsonParseException) {
    AuthController.mobiLog.log.e("Auth", "exception while parsing to json: $this : $ex")
    ErrorWrapper()
}


/**
 * Bounds how much of a raw OkHttp error body is peeked before parsing.
 */
private const val PEEK_SIZE_BYTES: Long = 4096L


/**
 * Error codes compared against ErrorWrapper.errorCode by the checks above, ignoring case.
 */
internal const val INCORRECT_PIN = "AM-110"

internal const val STREAM_IP_LIMIT = "STRMGR409"

internal const val LIMITED_RESOURCE = "STRMGR412"

internal const val ACCOUNT_DISABLED = "IDM4011"

internal const val ACCOUNT_SUSPENDED = "IDM4010"

internal const val ACCOUNT_DOESNT_EXIST = "IDM4013"

internal const val INCORRECT_USERNAME_PASSWORD = "IDAM4013"

internal const val ACCOUNT_STATUS_NOT_ACTIVE = "IDAM4011"

internal const val ACCOUNT_DELETED = "IDM4012"

internal const val IP_ADDRESS_CHANGED = "IDM4015"

internal const val INTERNAL_ERROR = "IDM5003"

internal const val TOKEN_REQ_ERR_IDAM4008 = "IDAM4008"

internal const val TOKEN_REQ_ERR_IDAM4009 = "IDAM4009"
