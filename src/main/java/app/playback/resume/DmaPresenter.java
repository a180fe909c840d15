/*
 * Subscribes to the location manager's location changes and moves them to the main thread. It
 * drops changes that OverlayNotShownFilter rejects for the owner and passes the rest to
 * DmaUpdateHandler, which is given this presenter. The presenter and its owner reference each
 * other: construction stores the presenter in the owner, and onDmaUpdated calls back into the
 * owner's onDmaChanged.
 */
package app.playback.resume;

import android.app.Dialog;

import app.di.location.IpLocationManager;
import app.dialogs.DialogManager;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Tells its owner when the device has moved to another market area (DMA) since the app came to
 * the foreground, so live playback can start again on that area's line-up; not while an overlay
 * (a dialog) is up.
 */
public class DmaPresenter {

    /** Whether an overlay covers the player. */
    public interface Overlay {
        boolean overlayShown();
    }

    /** The dialog shown through DialogManager counts as the overlay. */
    public static final Overlay DIALOG_OVERLAY = () -> {
        // Only a dialog that is both current and showing counts, so a current dialog that has been
        // dismissed does not hold updates back.
        Dialog dialog = DialogManager.getInstance().currentDialog;
        return dialog != null && dialog.isShowing();
    };

    public abstract static class DmaPresenterOwner {
        public DmaPresenter presenter;

        public abstract void onDmaChanged();
    }

    public final DmaPresenterOwner owner;
    public final Overlay overlay;

    public DmaPresenter(DmaPresenterOwner owner, Overlay overlay) {
        this.owner = owner;
        this.overlay = overlay;
        // Sets the back reference; an owner passed to a second presenter ends up pointing at the
        // newest one.
        owner.presenter = this;
    }

    /**
     * The caller owns the returned subscription and must unsubscribe it, because the presenter
     * keeps no reference.
     */
    public Subscription start(IpLocationManager ipLocationManager) {
        return ipLocationManager.getLocationChangedPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new OverlayNotShownFilter(owner))
                .subscribe(new DmaUpdateHandler(this, ipLocationManager));
    }

    public void onDmaUpdated() {
        owner.onDmaChanged();
    }
}
