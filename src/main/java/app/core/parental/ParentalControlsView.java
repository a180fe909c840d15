/*
 * ParentalControlsUseCase calls hideSpinner just before every outcome method, so an implementation
 * need not hide the spinner itself in the error or flow methods.
 */
package app.core.parental;

/**
 * What a PIN screen shows while ParentalControlsUseCase checks or changes the PIN: the spinner
 * during a request and its outcome. The last three are steps of particular flows; a screen that
 * takes no part in them leaves them empty.
 */
public interface ParentalControlsView {

    /**
     * Called on the thread that starts the request, before the request is subscribed.
     */
    void showSpinner();

    void hideSpinner();

    /** The backend refused the PIN. */
    void showIncorrectPinError();

    void showServerError();

    /** Any other failure of the request. */
    void showServerError(Throwable throwable);

    /** Parental controls were switched: the PIN screen closes. */
    default void closeCurrentPageIfRequired() {
    }

    /** The current PIN was accepted: the user chooses the new one. */
    default void showCreatePinPage() {
    }

    /** The new PIN was saved. */
    default void showPinUpdatedAlert() {
    }
}
