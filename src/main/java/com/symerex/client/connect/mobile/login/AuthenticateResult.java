/*
 * Immutable outcome of one sign-in attempt. Each constructor sets the result type and at most one
 * payload, leaving the other fields null: success holds the auth info, error holds either a dialog
 * or an exception, and cancelled holds nothing. Callers read getResult first and then the matching
 * getter.
 */
package com.symerex.client.connect.mobile.login;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.rest.MobiErrorException;

import app.media.client.main.core.ui.dialogs.ErrorDialog;

public final class AuthenticateResult {

	public enum ResultType { SUCCESS, CANCELLED, ERROR }

	private final AuthenticationInfo mAuthInfo;
	private final ErrorDialog mError;
	private final MobiErrorException mErrorException;
	private final ResultType mResultType;

	public AuthenticateResult(AuthenticationInfo authInfo)
	{
		mResultType = ResultType.SUCCESS;
		mError = null;
		mAuthInfo = authInfo;
		mErrorException = null;
	}
	
	public AuthenticateResult(ErrorDialog error)
	{
		mResultType = ResultType.ERROR;
		mError = error;
		mAuthInfo = null;
		mErrorException = null;
	}

	public AuthenticateResult(MobiErrorException error)
	{
		mResultType = ResultType.ERROR;
		mError = null;
		mAuthInfo = null;
		mErrorException = error;
	}
	
	/**
	 * Leaves every payload null; only the two factory methods below reach it.
	 */
	private AuthenticateResult(ResultType resultType)
	{
		mResultType = resultType;
		mError = null;
		mAuthInfo = null;
		mErrorException = null;
	}
	
	public static AuthenticateResult createCancelledResult()
	{
		return new AuthenticateResult(ResultType.CANCELLED);
	}

	/**
	 * An error result whose getError and getErrorException both return null.
	 */
	public static AuthenticateResult createEmptyErrorResult()
	{
		return new AuthenticateResult(ResultType.ERROR);
	}

	public AuthenticationInfo getAuthInfo() {
		return mAuthInfo;
	}

	public ErrorDialog getError() {
		return mError;
	}
	
	public MobiErrorException getErrorException(){
		return mErrorException;
	}

	public ResultType getResult() {
		return mResultType;
	}
}
