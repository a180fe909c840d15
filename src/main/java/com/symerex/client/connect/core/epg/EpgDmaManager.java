/*
 * Tracks the designated market area the device is in and keeps the guide's line-up in step with
 * it. The constructor subscribes to the IP location manager's change publisher. On each change,
 * the new DMA is stored under KEY_LAST_DMA and the shared EpgDataLoader is released. The loader is
 * reloaded at once only when setCurrentEpgState last set Active, and then the DMA update local
 * broadcast is sent. The preferred regions fall back to the stored DMA, so a value survives
 * restarts until a location is known.
 */
package com.symerex.client.connect.core.epg;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.channel.model.EpgDataLoader;
import app.di.location.IpLocationManager;
import app.log.AnalyticsLogger;
import app.media.client.main.screens.SettingsBaseActivity;
import app.util.SharedPrefsManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The designated market area (DMA) whose line-up the guide shows; built by the DI component.
 * When the device's location moves to another DMA, the kept line-up is dropped (and loaded
 * again at once while the live guide is on screen) and the DMA_UPDATE local broadcast tells the
 * screens to refresh. The last DMA is kept in the app's settings for the next start.
 */
public class EpgDmaManager {

    public static final String TAG = "EpgDmaManager";

    /**
     * Preference key. onDmaChanged writes the latest DMA here, and getSortedPreferredUserRegions
     * reads it back when the location manager has none.
     */
    public static final String KEY_LAST_DMA = "epg_last_dma";

    /** Whether the live guide is the screen in front. */
    public enum EpgState {
        Active,
        Inactive
    }

    public final IpLocationManager ipLocationManager;
    public final ProfileManager profileManager;
    public final SharedPrefsManager epgSettings;

    /**
     * Volatile because the screens write it while onDmaChanged reads it on whatever thread the
     * location publisher notifies on.
     */
    public volatile EpgState currentEpgState = EpgState.Inactive;

    public EpgDmaManager(IpLocationManager ipLocationManager, ProfileManager profileManager, SharedPrefsManager epgSettings) {
        this.ipLocationManager = ipLocationManager;
        this.profileManager = profileManager;
        this.epgSettings = epgSettings;
        // The emitted value is ignored; onDmaChanged reads the current DMA from the manager
        // itself.
        ipLocationManager.getLocationChangedPublisher().subscribe(dma -> onDmaChanged());
    }

    public void setCurrentEpgState(EpgState state) {
        currentEpgState = state;
    }

    /**
     * The regions to ask the backend's content for, most preferred first: the DMA the device is
     * in, else the one it was last in; empty while none is known.
     */
    public List<String> getSortedPreferredUserRegions() {
        List<String> regions = new ArrayList<>();
        String dma = ipLocationManager.getDma();
        // For example, live DMA "501" gives ["501"]; a null live DMA with stored "602" gives
        // ["602"]; both null gives an empty list. The list never holds more than one region.
        if (dma == null) {
            dma = epgSettings.prefs.getString(KEY_LAST_DMA, null);
        }
        if (dma != null) {
            regions.add(dma);
        }
        return regions;
    }

    /**
     * True when the content airs on a channel that the loaded line-up of this DMA does not have;
     * false for content without a channel or while no line-up is loaded.
     */
    public boolean shouldSkipAssociatedChannelForCurrentLineup(ContentData content) {
        String channelId = content.getChannelId();
        EpgDataLoader lineup = AppManager.getModels().getEpgDataLoader();
        // The short-circuit order matters: a null channel id or an unloaded line-up returns false
        // before getChannel is ever called.
        return channelId != null && lineup.lineup != null && lineup.getChannel(channelId) == null;
    }

    public void onDmaChanged() {
        // SharedPreferences treats putString with null as a removal, so a null DMA deletes the key
        // and later region lookups fall back to an empty list.
        epgSettings.prefs.edit().putString(KEY_LAST_DMA, ipLocationManager.getDma()).apply();
        EpgDataLoader lineup = AppManager.getModels().getEpgDataLoader();
        // The release comes before the optional reload, so the reload fetches the new DMA's
        // channels rather than the cached old ones.
        lineup.release();
        if (currentEpgState == EpgState.Active) {
            // Subscribing only triggers the load and the channels are discarded; a failure is
            // logged, not rethrown.
            lineup.getChannels().subscribe(channels -> { },
                    error -> AnalyticsLogger.getLog().w(TAG, "line-up of the new DMA not loaded: {}", error));
        }
        // Sent whether the guide is active or not, and only after the stored DMA and loader have
        // been updated.
        LocalBroadcastManager.getInstance(AppManager.getContext())
                .sendBroadcast(new Intent(SettingsBaseActivity.ACTION_DMA_UPDATE));
    }
}
