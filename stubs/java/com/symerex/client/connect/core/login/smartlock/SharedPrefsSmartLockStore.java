package com.symerex.client.connect.core.login.smartlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.symerex.client.connect.core.login.SmartLockStore;
import com.symerex.client.connect.core.login.UserCredentials;

import java.util.NoSuchElementException;

import rx.Completable;
import rx.Single;

/**
 * Stand-in for Google Smart Lock for Passwords (an outside service of Google Play services): a
 * small credential store in the app's shared preferences. It keeps one username and password;
 * after disableAutoSignIn it gives the username alone, so the login form is filled but not sent,
 * until the next save. It opens no screen of its own, so onActivityResult has nothing to do.
 */
public class SharedPrefsSmartLockStore implements SmartLockStore {

    public static final String PREFS = "smart_lock";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_AUTO_SIGN_IN = "auto_sign_in";

    public final SharedPreferences prefs;

    public SharedPrefsSmartLockStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Single<UserCredentials> retrieve() {
        return Single.fromCallable(() -> {
            String username = prefs.getString(KEY_USERNAME, null);
            if (username == null) {
                throw new NoSuchElementException("no credentials kept");
            }
            String password = prefs.getBoolean(KEY_AUTO_SIGN_IN, true) ? prefs.getString(KEY_PASSWORD, null) : null;
            return new UserCredentials(username, password);
        });
    }

    @Override
    public Completable save(UserCredentials credentials) {
        return Completable.fromAction(() -> prefs.edit()
                .putString(KEY_USERNAME, credentials.getUsername())
                .putString(KEY_PASSWORD, credentials.getPassword())
                .putBoolean(KEY_AUTO_SIGN_IN, true)
                .commit());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Completable disableAutoSignIn() {
        return Completable.fromAction(() -> prefs.edit().putBoolean(KEY_AUTO_SIGN_IN, false).commit());
    }
}
