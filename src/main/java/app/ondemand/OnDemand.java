package app.ondemand;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.rest.GuideAPI;

import rx.Observable;

/**
 * The on-demand catalogue (movies, series, search) over the guide API: the plain one for public
 * data, the secure one for what depends on the signed-in account; built by the DI component.
 */
public class OnDemand {

    public final GuideAPI guideAPI;
    public final GuideAPI secureGuideAPI;
    public final AuthController authController;

    public OnDemand(GuideAPI guideAPI, GuideAPI secureGuideAPI, AuthController authController) {
        this.guideAPI = guideAPI;
        this.secureGuideAPI = secureGuideAPI;
        this.authController = authController;
    }

    /** How the content (a programme) can be started over. */
    public Observable<StartOverPlaybackOptionModel> getStartOverOptions(String contentId) {
        return guideAPI.getStartOverOptions(contentId);
    }
}
