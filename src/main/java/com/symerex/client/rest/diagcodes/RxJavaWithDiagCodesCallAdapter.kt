/*
 * Wraps another Retrofit call adapter, delegating everything except adapt; the wrapped adapter's
 * Observable, Single or Completable result gets the call's diagnostic code attached through
 * mapError, other results pass through unchanged.
 */
package com.symerex.client.rest.diagcodes

import retrofit2.Call
import retrofit2.CallAdapter
import rx.Completable
import rx.Observable
import rx.Single

internal class RxJavaWithDiagCodesCallAdapter(
    private val realCallAdapter: CallAdapter<*, *>
) : CallAdapter<Any, Any> by (realCallAdapter as CallAdapter<Any, Any>) {

    override fun adapt(call: Call<Any>): Any {
        // Read from the call before it is adapted.
        val diagCode = call.getDiagnosticCode()
        var adaptedCall = (realCallAdapter as CallAdapter<Any, Any>).adapt(call)

        if (adaptedCall is Observable<*>) {
            adaptedCall = adaptedCall.mapError<Any>(diagCode)
        } else if (adaptedCall is Single<*>) {
            adaptedCall = adaptedCall.mapError<Any>(diagCode)
        } else if (adaptedCall is Completable) {
            adaptedCall = adaptedCall.mapError(diagCode)
        }

        return adaptedCall
    }
}
