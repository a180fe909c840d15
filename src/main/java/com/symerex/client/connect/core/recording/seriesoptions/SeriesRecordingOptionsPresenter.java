/*
 * Each tap on the series-recording options overlay changes the shared SeriesInfo model in place.
 * The navigator then moves between the options, channel list and extra-time pages, so every page
 * shows the same choices. Only onOk sends anything: it saves through
 * RecordingManager.scheduleSeriesRecording on the io scheduler and reports to the screen and
 * callback on the main thread. onCancel closes the overlay and reports that nothing was done.
 */
package com.symerex.client.connect.core.recording.seriesoptions;

import com.symerex.client.connect.core.recording.RecordingManager;

import app.recording.actions.BaseScreenController;
import app.recording.actions.RecordingActionListener;
import app.recording.actions.SeriesInfo;
import app.recording.actions.overlay.OverlayNavigator;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The actions of the series-recording options overlay: the pages it moves between and saving
 * the series recording (status 3) or leaving it unchanged.
 */
public class SeriesRecordingOptionsPresenter {

    public final SeriesInfo model;
    public final OverlayNavigator navigator;
    public final BaseScreenController screen;
    public final RecordingActionListener callback;

    public SeriesRecordingOptionsPresenter(SeriesInfo model, OverlayNavigator navigator, BaseScreenController screen,
            RecordingActionListener callback) {
        this.model = model;
        this.navigator = navigator;
        this.screen = screen;
        this.callback = callback;
    }

    /** Switches between recording new episodes only and all of them. */
    public void onEpisodePolicyClicked() {
        // Any policy other than new-only, null included, switches to new-only; only new-only
        // switches to all.
        model.setEpisodePolicy(SeriesInfo.EPISODES_NEW.equals(model.getEpisodePolicy())
                ? SeriesInfo.EPISODES_ALL : SeriesInfo.EPISODES_NEW);
    }

    public void onChannelListClicked() {
        navigator.goToChannelList();
    }

    public void onChannelSelected(SeriesInfo.ChannelOption channel) {
        // The choice is stored in the model before going back, so the options page shows it.
        model.setSelectedChannel(channel);
        navigator.goToSeriesRecordingOptions();
    }

    public void onExtraTimeClicked() {
        navigator.goToExtraTime();
    }

    /** Saves the series recording; a failure is shown with Retry. */
    public void onOk() {
        // The spinner is hidden on both outcomes before anything else happens.
        screen.showSpinner();
        RecordingManager.INSTANCE.scheduleSeriesRecording(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    screen.hideSpinner();
                    navigator.close();
                    callback.onStatusChanged(true, 3);
                }, e -> {
                    screen.hideSpinner();
                    // Retry calls onOk again, which shows the spinner and sends the model as it is
                    // then.
                    screen.handleError(e, this::onOk, null);
                });
    }

    public void onCancel() {
        navigator.close();
        screen.notifyNoActionPerformed(callback);
    }
}
