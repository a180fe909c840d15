/*
 * Pins the classification helpers of AuthErrorsKt against fixed HTTP statuses and identity error
 * codes, and its parser of error bodies. Each test sets only the wrapper fields a check reads, so
 * the helpers must cope with the other fields being null.
 */
package app.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.symerex.platform.identity.dto.ErrorWrapper;

import org.junit.Test;

public class AuthErrorsTest {

    @Test
    public void httpCodesOf400To403MeanAnExpiredTokenAnd5xxAServerError() {
        // Only 400, 401 and 403 count as token expiry. 402, between them, and 404, just above,
        // must not.
        assertTrue(AuthErrorsKt.isTokenExpireErrCode(400));
        assertTrue(AuthErrorsKt.isTokenExpireErrCode(401));
        assertTrue(AuthErrorsKt.isTokenExpireErrCode(403));
        assertFalse(AuthErrorsKt.isTokenExpireErrCode(402));
        assertFalse(AuthErrorsKt.isTokenExpireErrCode(404));
        // 500 and 503 are server errors; 499, just below the range, is not.
        assertTrue(AuthErrorsKt.isInternalServerError(500));
        assertTrue(AuthErrorsKt.isInternalServerError(503));
        assertFalse(AuthErrorsKt.isInternalServerError(499));
    }

    @Test
    public void identityErrorCodesAreClassifiedIgnoringCase() {
        // The lowercase code passes, so the comparison ignores case; IDM4010 shows that a
        // different prefix is not matched.
        assertTrue(AuthErrorsKt.isSuspendedErrorCode(new ErrorWrapper().errorCode("idam4011")));
        assertFalse(AuthErrorsKt.isSuspendedErrorCode(new ErrorWrapper().errorCode("IDM4010")));
        assertTrue(AuthErrorsKt.generalAuthError(new ErrorWrapper().errorCode("STRMGR409")));
        assertTrue(AuthErrorsKt.generalAuthError(new ErrorWrapper().errorCode("AM-110")));
        assertTrue(AuthErrorsKt.generalAuthError(new ErrorWrapper().errorCode("STRMGR412")));
        // IDAM4013 is not a general auth error, so that check does not accept every identity code.
        assertFalse(AuthErrorsKt.generalAuthError(new ErrorWrapper().errorCode("IDAM4013")));
        assertTrue(AuthErrorsKt.shouldRetryIDAMRefresh(new ErrorWrapper().errorCode("IDAM4008")));
        assertTrue(AuthErrorsKt.shouldRetryIDAMRefresh(new ErrorWrapper().errorCode("IDAM4009")));
        // A wrapper with no code set must give false rather than throw.
        assertFalse(AuthErrorsKt.shouldRetryIDAMRefresh(new ErrorWrapper()));
    }

    /** Issue 26: an empty or JSON-null error body is an empty wrapper, a real one is read. */
    @Test
    public void anErrorBodyConvertsToAWrapperEvenWhenEmpty() {
        // getErrorCode is called on the result directly, so the parser must return a wrapper,
        // never null, for both of these bodies.
        assertNull(AuthErrorsKt.convertToErrorWrapper("").getErrorCode());
        assertNull(AuthErrorsKt.convertToErrorWrapper("null").getErrorCode());
        assertTrue(AuthErrorsKt.isSuspendedErrorCode(AuthErrorsKt.convertToErrorWrapper("{\"errorCode\": \"IDAM4011\"}")));
    }

    @Test
    public void profileNotFoundNeedsBothTheCodeAndTheDetail() {
        String detail = "Exception in getting a valid mobi profile by email from Account Management";
        // The detail is upper-cased here, so its comparison ignores case. Each of the next two
        // assertions changes one half, the detail or the code, and must fail.
        assertTrue(AuthErrorsKt.isProfileNotFoundAcctMgmtError(
                new ErrorWrapper().errorCode("IDM5003").errorDetail(detail.toUpperCase())));
        assertFalse(AuthErrorsKt.isProfileNotFoundAcctMgmtError(
                new ErrorWrapper().errorCode("IDM5003").errorDetail("other")));
        assertFalse(AuthErrorsKt.isProfileNotFoundAcctMgmtError(
                new ErrorWrapper().errorCode("IDM5002").errorDetail(detail)));
    }
}
