/*
 * Answers parental PIN resolution requests for a screen host with a Single built from a
 * ParentalPinPrompt emitter, which gets this resolver and the resolver id; the Activity argument
 * is not used here.
 */
package app.playback.startup;

import android.app.Activity;

import app.tv.client.modules.core.player.resolution.ParentalPinResolutionHandler;
import app.tv.client.modules.playback.screens.ScreenHost;
import rx.Single;

public class ParentalPinResolver implements ParentalPinResolutionHandler {

    public final ScreenHost host;

    public ParentalPinResolver(ScreenHost host) {
        this.host = host;
    }

    @Override
    public Single<Boolean> startResolutionUiForParentalPin(String resolverId, Activity activity) {
        return Single.fromEmitter(new ParentalPinPrompt(this, resolverId));
    }
}
