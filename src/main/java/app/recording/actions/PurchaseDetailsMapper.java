/*
 * Serves as a flatMap step: it turns one PurchaseDetails into a one-item stream of its purchased
 * flag, or into an error when the details or the flag are null, so subscribers get true, false or
 * an error. The shared INSTANCE holds no state.
 */
package app.recording.actions;

import com.symerex.client.rest.data.PurchaseDetails;

import rx.Observable;
import rx.functions.Func1;

/**
 * The backend's purchase details of a content as "entitled or not"; an answer without the
 * entitlement is an error.
 */
public final class PurchaseDetailsMapper implements Func1<PurchaseDetails, Observable<Boolean>> {

    public static final PurchaseDetailsMapper INSTANCE = new PurchaseDetailsMapper();

    @Override
    public Observable<Boolean> call(PurchaseDetails details) {
        if (details == null || details.purchased == null) {
            return Observable.error(new IllegalStateException("purchase details without entitlement: " + details));
        }
        return Observable.just(details.purchased);
    }
}
