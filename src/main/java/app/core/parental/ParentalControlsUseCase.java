/*
 * Each public PIN operation gets a Completable from the model and passes it to run with the step
 * that follows success, so all flows share one spinner and error path. model and view are public
 * fields set through setModel and setView, and both must be set before any operation, since
 * nothing here checks them. Unsubscribing the returned Subscription drops the outcome callbacks.
 */
package app.core.parental;

import com.symerex.client.rest.RestUtil;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The PIN flows of the parental-control screens: each request runs on the io scheduler with the
 * view's spinner shown, and reports back on the main thread. A PIN the backend refuses (HTTP 403)
 * shows the incorrect-PIN error, any other failure the server error.
 */
public class ParentalControlsUseCase {

    public static final int HTTP_INCORRECT_PIN = 403;

    public ParentalControlsModel model;
    public ParentalControlsView view;

    public void setModel(ParentalControlsModel model) {
        this.model = model;
    }

    public void setView(ParentalControlsView view) {
        this.view = view;
    }

    /** Checks the current PIN; when accepted, the user goes on to choose the new one. */
    public Subscription performsChangePin(String pin) {
        return performsValidatePin(pin, new Action0() {
            @Override
            public void call() {
                view.showCreatePinPage();
            }
        });
    }

    /** Checks the PIN; when accepted, runs onValid. */
    public Subscription performsValidatePin(String pin, Action0 onValid) {
        return run(model.validatePin(pin), onValid);
    }

    /** Saves the new PIN. */
    public Subscription performsUpdatePin(String pin) {
        return run(model.updatePin(pin), new Action0() {
            @Override
            public void call() {
                view.showPinUpdatedAlert();
            }
        });
    }

    /**
     * Switches parental controls to the opposite of their current state; on success the PIN
     * screen closes and the callback runs (it shows the new state).
     */
    public Subscription performsTogglePin(String pin, final Action0 callback) {
        // The new state is the inverse of the model's flag as read now, when the call is made:
        // enabled true sends false. toCompletable discards any emitted value, so run sees only
        // completion or error.
        Completable toggle = model.setParentalControls(pin, !model.isParentalControlsEnabled()).toCompletable();
        return run(toggle, new Action0() {
            @Override
            public void call() {
                // The screen closes before the callback runs, so the callback shows the new state
                // after the PIN page is gone.
                view.closeCurrentPageIfRequired();
                callback.call();
            }
        });
    }

    public boolean accountHasParentalControlsEnabled() {
        return model.isParentalControlsEnabled();
    }

    private Subscription run(Completable request, final Action0 onSuccess) {
        // Shown on the calling thread before subscribing; both handlers below hide it, so it stays
        // up until the request ends either way.
        view.showSpinner();
        return request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideSpinner();
                        onSuccess.call();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideSpinner();
                        // diagnosticCode can yield null, and comparing a null Integer with the int
                        // constant would unbox it and throw, hence the null check. For example,
                        // 403 shows the PIN error, while 500 or a failure with no code shows the
                        // server error.
                        Integer code = RestUtil.diagnosticCode(throwable);
                        if (code != null && code == HTTP_INCORRECT_PIN) {
                            view.showIncorrectPinError();
                        } else {
                            view.showServerError(throwable);
                        }
                    }
                });
    }
}
