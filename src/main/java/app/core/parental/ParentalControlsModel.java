/*
 * Wraps three backend calls and a read of the active profile. validatePin goes to the identity
 * service; updatePin and setParentalControls go to the account service. When setParentalControls
 * emits an Account, its flag is copied into the cached active profile before subscribers see it,
 * so isParentalControlsEnabled reflects the change without another fetch.
 */
package app.core.parental;

import android.app.Activity;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.CoreServices;
import com.symerex.client.rest.data.Account;
import com.symerex.client.rest.data.ParentalControlsBody;
import com.symerex.client.rest.data.Profile;
import com.symerex.platform.identity.rest.AuthManagerServiceApi;
import com.symerex.platform.identity.rest.PinBody;

import rx.Completable;
import rx.Observable;
import rx.functions.Action1;

/**
 * The account's parental PIN and parental-controls switch on the backend. The identity service
 * checks a PIN; the account service stores a new PIN and the switch (checking the PIN first).
 * The switch as last read is the active profile's account flag, which a change updates.
 */
public class ParentalControlsModel {

    public final Activity activity;
    public final CoreServices coreServices;
    public final AuthManagerServiceApi authApi;
    public final AuthController authController;
    public final ProfileManager profileManager;

    public ParentalControlsModel(Activity activity, CoreServices coreServices, AuthManagerServiceApi authApi,
                                 AuthController authController, ProfileManager profileManager) {
        this.activity = activity;
        this.coreServices = coreServices;
        this.authApi = authApi;
        this.authController = authController;
        this.profileManager = profileManager;
    }

    /** Completes when the PIN is the account's; fails with HTTP 403 when it is not. */
    public Completable validatePin(String pin) {
        return authApi.validatePin(new PinBody(pin));
    }

    public Completable updatePin(String pin) {
        // No old PIN is sent with the new one; the body holds only the new PIN.
        return coreServices.updateParentalPin(new PinBody(pin));
    }

    /** Switches parental controls with the PIN; the active profile's account takes the new flag. */
    public Observable<Account> setParentalControls(String pin, boolean enabled) {
        return coreServices.setParentalControls(new ParentalControlsBody(pin, enabled))
                .doOnNext(new Action1<Account>() {
                    @Override
                    public void call(Account account) {
                        Profile profile = profileManager.getActiveProfile();
                        if (profile != null && profile.account != null) {
                            // Only the flag is copied; the rest of the returned account stays out
                            // of the profile. Nothing is copied when no profile or account is
                            // cached, and nothing happens until the Observable is subscribed.
                            profile.account.parental_control_enabled = account.parental_control_enabled;
                        }
                    }
                });
    }

    /** False when no profile is active. */
    public boolean isParentalControlsEnabled() {
        Profile profile = profileManager.getActiveProfile();
        // Each call reads the profile again, so a profile switch shows at once; a profile without
        // an account reads as false.
        return profile != null && profile.account != null && profile.account.parental_control_enabled;
    }
}
