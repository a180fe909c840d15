/*
 * Profile selection listener that forwards each selected-and-changed event to the login status
 * controller. The selected profile itself is never read; only the fact of a change is passed on.
 */
package app.playback.resume;

import com.symerex.client.connect.tv.LoginStatusChangeController;
import com.symerex.client.rest.data.Profile;

import app.mobile.connect.client.ui.profile.selection.ProfileSelector;

public final class ProfileChangeListener implements ProfileSelector.Listener
{
  public final LoginStatusChangeController loginStatusController;

  public ProfileChangeListener(LoginStatusChangeController loginStatusController)
  {
    this.loginStatusController = loginStatusController;
  }

  @Override
  public final void profileSelectedAndChanged(Profile profile)
  {
    loginStatusController.onProfileChanged();
  }
}
