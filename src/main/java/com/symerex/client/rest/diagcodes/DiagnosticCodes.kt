/*
 * Wraps Retrofit's stock RxJava 1 adapters so that every failure of an Observable, Single or
 * Completable call comes out as a DiagnosticCodeException named by HTTP method and path. The name
 * uses the encoded path only, so "GET /search?keyword=x" is reported as "GET /search".
 */
package com.symerex.client.rest.diagcodes

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Completable
import rx.Observable
import rx.Single
import java.lang.reflect.Type

/**
 * The RxJava 1 call adapters of the app's Retrofit services, each wrapped so that a failed call
 * reports which call failed (see [RxJavaWithDiagCodesCallAdapter]).
 */
class RxJavaWithDiagCodesCallAdapterFactory : CallAdapter.Factory() {

    private val rxJavaFactory = RxJavaCallAdapterFactory.create()

    /**
     * Returns null for return types the stock factory rejects, so Retrofit moves on to its other
     * adapter factories.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        rxJavaFactory.get(returnType, annotations, retrofit)?.let { RxJavaWithDiagCodesCallAdapter(it) }
}

/**
 * A REST call that failed. [diagnosticCode] names the call ("GET search"); [httpCode] is the HTTP
 * status the backend answered with, null when no answer came (no network, time-out).
 */
class DiagnosticCodeException(val diagnosticCode: String, val httpCode: Int?, cause: Throwable) :
    RuntimeException("$diagnosticCode failed" + (httpCode?.let { " with HTTP $it" } ?: ": ${cause.message}"), cause)

/** The diagnostic code of a call: its HTTP method and path. */
internal fun Call<*>.getDiagnosticCode(): String = request().let { "${it.method()} ${it.url().encodedPath()}" }

/**
 * An error that is already wrapped passes through, so nested calls keep the innermost code; the
 * HTTP status comes only from an HttpException and is null otherwise.
 */
internal fun Throwable.withDiagnosticCode(diagCode: String): Throwable =
    this as? DiagnosticCodeException ?: DiagnosticCodeException(diagCode, (this as? HttpException)?.code(), this)

/**
 * The cast only relabels the element type for the caller; values pass unchanged and only errors
 * are replaced.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Observable<*>.mapError(diagCode: String): Observable<T> =
    (this as Observable<T>).onErrorResumeNext { error: Throwable -> Observable.error(error.withDiagnosticCode(diagCode)) }

@Suppress("UNCHECKED_CAST")
internal fun <T> Single<*>.mapError(diagCode: String): Single<T> =
    (this as Single<T>).onErrorResumeNext { error: Throwable -> Single.error(error.withDiagnosticCode(diagCode)) }

internal fun Completable.mapError(diagCode: String): Completable =
    onErrorResumeNext { error: Throwable -> Completable.error(error.withDiagnosticCode(diagCode)) }
