/*
 * Asks for the parental PIN through the dialog manager's PIN entry dialog. The dialog gets the
 * Single's emitter and decides the Boolean result.
 */
package app.tv.client.shared.mobile.playback;

import android.app.Activity;

import app.dialogs.DialogManager;
import app.tv.client.modules.core.player.resolution.ParentalPinResolutionHandler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Asks for the parental PIN in the PIN dialog: true when the right PIN is entered, false when the
 * dialog is cancelled.
 */
public final class PlaybackRestrictionHandler implements ParentalPinResolutionHandler {

    /**
     * fromEmitter is lazy: no dialog shows until the caller subscribes, and each subscription
     * shows a new dialog. The resolver id is not used.
     */
    @Override
    public Single<Boolean> startResolutionUiForParentalPin(String resolverId, Activity activity) {
        // The dialog is shown on the main thread, whichever thread the check runs on.
        return Single.<Boolean>fromEmitter(emitter -> DialogManager.getInstance().showPinEntryDialog(activity, emitter))
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
