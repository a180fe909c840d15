/*
 * The play path subscribes to the returned Single and goes on only once its single Boolean
 * arrives.
 */
package app.tv.client.modules.core.player.resolution;

import android.app.Activity;

import rx.Single;

/** Asks for the parental PIN before restricted content plays: true when the right PIN was given, false when cancelled. */
public interface ParentalPinResolutionHandler {

    Single<Boolean> startResolutionUiForParentalPin(String resolverId, Activity activity);
}
