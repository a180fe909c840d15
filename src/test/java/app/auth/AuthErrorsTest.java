package app.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.symerex.platform.identity.dto.ErrorWrapper;

import org.junit.Test;

public class AuthErrorsTest {

    @Test
    public void httpCodesOf400To403MeanAnExpiredTokenAnd5xxAServerError() {
        assertTrue(AuthErrorsKtKt.isTokenExpireErrCode(400));
        assertTrue(AuthErrorsKtKt.isTokenExpireErrCode(401));
        assertTrue(AuthErrorsKtKt.isTokenExpireErrCode(403));
        assertFalse(AuthErrorsKtKt.isTokenExpireErrCode(402));
        assertFalse(AuthErrorsKtKt.isTokenExpireErrCode(404));
        assertTrue(AuthErrorsKtKt.isInternalServerError(500));
        assertTrue(AuthErrorsKtKt.isInternalServerError(503));
        assertFalse(AuthErrorsKtKt.isInternalServerError(499));
    }

    @Test
    public void identityErrorCodesAreClassifiedIgnoringCase() {
        assertTrue(AuthErrorsKtKt.isSuspendedErrorCode(new ErrorWrapper().errorCode("idam4011")));
        assertFalse(AuthErrorsKtKt.isSuspendedErrorCode(new ErrorWrapper().errorCode("IDM4010")));
        assertTrue(AuthErrorsKtKt.generalAuthError(new ErrorWrapper().errorCode("STRMGR409")));
        assertTrue(AuthErrorsKtKt.generalAuthError(new ErrorWrapper().errorCode("AM-110")));
        assertTrue(AuthErrorsKtKt.generalAuthError(new ErrorWrapper().errorCode("STRMGR412")));
        assertFalse(AuthErrorsKtKt.generalAuthError(new ErrorWrapper().errorCode("IDAM4013")));
        assertTrue(AuthErrorsKtKt.shouldRetryIDAMRefresh(new ErrorWrapper().errorCode("IDAM4008")));
        assertTrue(AuthErrorsKtKt.shouldRetryIDAMRefresh(new ErrorWrapper().errorCode("IDAM4009")));
        assertFalse(AuthErrorsKtKt.shouldRetryIDAMRefresh(new ErrorWrapper()));
    }

    /** Issue 26: an empty or JSON-null error body is an empty wrapper, a real one is read. */
    @Test
    public void anErrorBodyConvertsToAWrapperEvenWhenEmpty() {
        assertNull(AuthErrorsKtKt.convertToErrorWrapper("").getErrorCode());
        assertNull(AuthErrorsKtKt.convertToErrorWrapper("null").getErrorCode());
        assertTrue(AuthErrorsKtKt.isSuspendedErrorCode(AuthErrorsKtKt.convertToErrorWrapper("{\"errorCode\": \"IDAM4011\"}")));
    }

    @Test
    public void profileNotFoundNeedsBothTheCodeAndTheDetail() {
        String detail = "Exception in getting a valid mobi profile by email from Account Management";
        assertTrue(AuthErrorsKtKt.isProfileNotFoundAcctMgmtError(
                new ErrorWrapper().errorCode("IDM5003").errorDetail(detail.toUpperCase())));
        assertFalse(AuthErrorsKtKt.isProfileNotFoundAcctMgmtError(
                new ErrorWrapper().errorCode("IDM5003").errorDetail("other")));
        assertFalse(AuthErrorsKtKt.isProfileNotFoundAcctMgmtError(
                new ErrorWrapper().errorCode("IDM5002").errorDetail(detail)));
    }
}
