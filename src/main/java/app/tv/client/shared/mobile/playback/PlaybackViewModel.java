/*
 * Holds two LiveData values for the player screen, fed from outside. One is the in-home status
 * from the profile manager's publisher. The other is a true flag set when the DMA presenter,
 * started on the IP location manager, reports a change. Both sources are subscribed to when the
 * view model is built and unsubscribed in onCleared.
 */
package app.tv.client.shared.mobile.playback;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.symerex.client.connect.core.AppManager;

import app.playback.resume.DmaPresenter;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * What the player screen watches beyond the player: the account's in-home status as it changes,
 * and changes of the device's market area.
 */
public class PlaybackViewModel extends ViewModel {

    /**
     * Has no value until the publisher first emits.
     */
    public final MutableLiveData<Boolean> checkInHomeStatus = new MutableLiveData<>();
    /**
     * Only ever set to true here; it is never reset to false.
     */
    public final MutableLiveData<Boolean> dmaUpdate = new MutableLiveData<>();
    public final Subscription inHomeSubscription;
    /** Tells of a change of market area unless a dialog is up (then dmaUpdate gets true). */
    public final DmaPresenter dmaPresenter = new DmaPresenter(new DmaPresenter.DmaPresenterOwner() {
        @Override
        public void onDmaChanged() {
            // setValue is LiveData's main-thread setter, so onDmaChanged must arrive on the main
            // thread.
            dmaUpdate.setValue(true);
        }
    }, DmaPresenter.DIALOG_OVERLAY);
    /**
     * Field initializers run in textual order, so dmaPresenter exists before start is called, and
     * both run before the constructor body.
     */
    public final Subscription dmaSubscription = dmaPresenter.start(AppManager.getDependencyProvider().provideIpLocationManager());

    public PlaybackViewModel() {
        // observeOn moves emissions to the main thread because setValue must not be called from
        // another thread. An error ends the subscription and leaves the last value in place.
        inHomeSubscription = AppManager.getDependencyProvider().provideProfileManager()
                .getInHomeStatusChangedPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkInHomeStatus::setValue,
                        error -> { });
    }

    /** false when the account has left its home network, true when it is back. */
    public LiveData<Boolean> getCheckInHomeStatus() {
        return checkInHomeStatus;
    }

    /** true when the device has moved to another market area. */
    public LiveData<Boolean> getDmaUpdate() {
        return dmaUpdate;
    }

    @Override
    protected void onCleared() {
        // Both subscriptions end here, so the managers' streams stop reaching a view model that
        // has been cleared.
        inHomeSubscription.unsubscribe();
        dmaSubscription.unsubscribe();
        super.onCleared();
    }
}
