/*
 * startResolution emits true at once, with no UI, when the content is null or PinAlerts finds it
 * unrestricted. Otherwise it runs the handler's PIN flow for the content id on the stored activity
 * and emits that flow's answer. The constructor only stores its three inputs, so one resolver
 * always checks the same content.
 */
package app.tv.client.shared.core.parental;

import android.app.Activity;

import com.symerex.client.connect.core.datasources.ContentData;

import app.tv.client.modules.core.parental.PinAlerts;
import app.tv.client.modules.core.player.resolution.ParentalPinResolutionHandler;
import rx.Observable;

/**
 * Decides whether content may play under the active profile's parental controls: content rated
 * within the limit (or with the controls off) may; restricted content may once the parental PIN
 * is entered.
 */
public class ContentRestrictionResolver {

    public final ParentalPinResolutionHandler handler;
    public final Activity activity;
    public final ContentData content;

    public ContentRestrictionResolver(ParentalPinResolutionHandler handler, Activity activity, ContentData content) {
        this.handler = handler;
        this.activity = activity;
        this.content = content;
    }

    /** Emits true when the content may play, false when the PIN was not entered. */
    public Observable<Boolean> startResolution() {
        if (content == null || !PinAlerts.isContentRatingRestricted(content)) {
            return Observable.just(true);
        }
        return handler.startResolutionUiForParentalPin(content.getId(), activity).toObservable();
    }
}
