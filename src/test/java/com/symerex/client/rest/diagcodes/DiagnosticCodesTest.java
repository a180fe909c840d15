/*
 * Builds a Retrofit service through MobiRestConnector for an interface whose Observable, Single
 * and Completable methods all request a path the stub does not serve. It checks that each return
 * type fails with a DiagnosticCodeException carrying "GET /no/such/resource", and that
 * RestUtil.diagnosticCode gives 404. A call to a port where nothing answers still gets the
 * exception, but with a null status.
 */
package com.symerex.client.rest.diagcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.MobiRestSettings;
import com.symerex.client.rest.RestUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;
import rx.Completable;
import rx.Observable;
import rx.Single;
import testsupport.StubBackend;

/** The app's Retrofit services report which call failed and with what HTTP status. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticCodesTest {

    interface Api {
        @GET("no/such/resource")
        Observable<Object> observable();

        @GET("no/such/resource")
        Single<Object> single();

        @GET("no/such/resource")
        Completable completable();
    }

    @BeforeClass
    public static void backend() {
        StubBackend.ensureRunning();
    }

    private static Api api(String baseUrl) {
        // Only the base URL differs between the two tests.
        return new MobiRestConnector(new MobiRestSettings(baseUrl, false, 5), null, null, null, false)
                .getNewService(RuntimeEnvironment.getApplication(), Api.class);
    }

    @Test
    public void aRefusedCallComesBackWithItsDiagnosticCodeAndHttpStatus() {
        Api api = api(StubBackend.URL);
        // Observable and Single report their error by throwing from the blocking call, which
        // catchError turns into a value; Completable.get() blocks and returns the error, or null
        // on success.
        for (Throwable error : new Throwable[]{
                catchError(() -> api.observable().toBlocking().first()),
                catchError(() -> api.single().toBlocking().value()),
                api.completable().get()}) {
            // The error is the message, so an unexpected type or a null shows in the failure.
            assertTrue(String.valueOf(error), error instanceof DiagnosticCodeException);
            assertEquals("GET /no/such/resource", ((DiagnosticCodeException) error).getDiagnosticCode());
            assertEquals(Integer.valueOf(404), RestUtil.diagnosticCode(error));
        }
    }

    @Test
    public void aCallThatGetsNoAnswerHasNoHttpStatus() {
        // Nothing listens on port 1 of localhost, so the connection fails before any HTTP status
        // exists.
        Throwable error = api("http://localhost:1/").completable().get();
        assertTrue(error instanceof DiagnosticCodeException);
        assertNull(RestUtil.diagnosticCode(error));
    }

    /**
     * Returns null when the call does not throw; only RuntimeException is caught, so an Error
     * still fails the test.
     */
    private static Throwable catchError(Runnable call) {
        try {
            call.run();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }
}
