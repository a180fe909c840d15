/*
 * Fills in the username/password screen's hooks. Sign-in goes to the identity plugin with the HTTP
 * client the base screen passes in. The forgot-password link is always shown but can be clicked
 * only off TV devices, and the description text comes from the client dictionary.
 */
package com.symerex.client.connect.mobile.login;

import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import java.io.IOException;

import app.core.config.dictionary.ClientDictionary;
import okhttp3.OkHttpClient;

/**
 * The login screen of the app: username and password, checked by the identity service
 * (IdmPlugin's sign-in over the auth connector's client). The forgot-password text is shown and,
 * on phones and tablets, opens its page.
 */
public class LoginActivity extends UsernamePasswordLoginActivity {

    @Override
    public AuthenticationInfo login(OkHttpClient httpClient, String username, String password)
            throws IOException, AuthenticationException {
        // IO and authentication failures propagate to the caller unchanged.
        return AppManager.getDependencyProvider().provideAuthController().getIdmPlugin()
                .signIn(httpClient, username, password);
    }

    @Override
    public boolean shouldShowForgotPasswordLink() {
        return true;
    }

    @Override
    public boolean shouldForgotPasswordLinkBeClickable() {
        // On a TV device the link is shown but cannot be tapped.
        return !AppManager.isTVDevice();
    }

    @Override
    public String getSignInDescription() {
        // Looked up through ClientDictionary by the resource id, rather than read from the app's
        // resources directly.
        return ClientDictionary.getInstance().getString(R.string.sign_in_description);
    }

    @Override
    public String getScreenName() {
        return "OBE/Sign In";
    }
}
