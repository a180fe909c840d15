/*
 * Observer for profile switch results. It re-enables the profile list, stops the switch progress
 * and then shows an error dialog built from the result's error, whose button carries the result's
 * profile id.
 */
package app.ui.profile;

import androidx.lifecycle.Observer;

import com.symerex.client.connect.mobile.profile.ProfileActivity;
import com.symerex.client.rest.RestUtil;

import app.core.diagnostics.DiagnosticCode;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.core.profile.ProfileResult;
import app.helpers.AppHelpers;

public final class ProfileSelectionObserver implements Observer<ProfileResult> {

    public final ProfileActivity activity;

    public ProfileSelectionObserver(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final ProfileResult value) {

        final String profileId = value.getProfileId();
        final Throwable error = value.getError();

        activity.setProfilesEnabled(true);

        activity.showSwitchProgress(false);

        final Integer httpResponseCode = RestUtil.diagnosticCode(error);
        // Empty when RestUtil gives no code for the error; otherwise it combines a NET prefix,
        // that code as the auxiliary code, and the error.
        final String  diagnosticCode = httpResponseCode == null ? "" :
            new DiagnosticCode("NET").withAuxCode(httpResponseCode).withError(error).build();

        // the dialog button retries the switch to the same profile
        new ErrorDialog.Builder(AppHelpers.concatThrowable("Profile selection error: ", error))
            .exception(error)
            .diagnosticCode(diagnosticCode)
            .buttonListener(new ProfileSwitchAction(activity, profileId))
            .show();
    }
}
