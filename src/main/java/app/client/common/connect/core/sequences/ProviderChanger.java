/*
 * Chains a reload of the client configuration, a read of ProviderManager's provider list and a
 * dialog into one Completable, so nothing runs until the caller subscribes. The CompletableEmitter
 * is passed from the read step to showProviders, and the dialog's dismissal ends the sequence, so
 * the subscriber waits for the user.
 */
package app.client.common.connect.core.sequences;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.JsonArray;
import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import app.client.common.connect.core.provider.ProviderManager;
import app.core.config.dictionary.ClientDictionary;
import rx.Completable;
import rx.CompletableEmitter;

/**
 * Lets the user pick the video provider again: reloads the client configuration for its list of
 * providers, shows them in a single-choice dialog and keeps the one picked. Fails when the
 * configuration cannot be loaded or names no provider; completes when a provider was picked or
 * the dialog was closed.
 */
public class ProviderChanger {

    /**
     * A failed load skips the emitter step, and its error goes straight to the subscriber.
     */
    public Completable changeProvider(final Activity activity) {
        return AppManager.getDependencyProvider().provideClientConfig().load()
                .andThen(Completable.fromEmitter((CompletableEmitter emitter) -> {
                    final JsonArray providers = ProviderManager.getInstance().getProviders();
                    if (providers == null) {
                        emitter.onError(new IllegalStateException("the client configuration names no provider"));
                        return;
                    }
                    // The emitter step may run off the main thread, but a dialog must be built on
                    // it.
                    activity.runOnUiThread(() -> showProviders(activity, providers, emitter));
                }));
    }

    public void showProviders(Activity activity, final JsonArray providers, final CompletableEmitter emitter) {
        String[] names = new String[providers.size()];
        for (int i = 0; i < names.length; i++) {
            // Each entry must be a JSON object with a string display_name. The names keep the
            // array's order, so the index in which points back to the same provider.
            names[i] = providers.get(i).getAsJsonObject().get("display_name").getAsString();
        }
        new AlertDialog.Builder(activity)
                .setTitle(ClientDictionary.getInstance().getString(R.string.select_provider_title))
                .setItems(names, (dialog, which) -> {
                    // Picking an item stores its vid and marks a provider as chosen. The dialog
                    // then closes, and that dismissal completes the emitter.
                    ProviderManager.getInstance().setProvider(providers.get(which).getAsJsonObject().get("vid").getAsString());
                    ProviderManager.getInstance().setVidSelected(true);
                })
                .setOnDismissListener(dialog -> emitter.onCompleted())
                .show();
    }
}
