/*
 * Wires one options page to a SeriesInfo and its presenter, then redraws the page from the model
 * whenever asked. bind must run before updateUi, because updateUi reads the screen and model that
 * bind stores. Every label comes from ClientDictionary. Each row also gets an accessibility
 * description made of its caption, a space and its value.
 */
package app.recording.actions.overlay;

import com.sparklight.tv.platform.R;

import app.core.config.dictionary.ClientDictionary;
import app.recording.actions.PostRollOverlayView;
import app.recording.actions.SeriesInfo;
import com.symerex.client.connect.core.recording.seriesoptions.SeriesRecordingOptionsPresenter;

/**
 * Fills the series-recording options page from the options being edited and hands its buttons
 * to the presenter. OK is enabled only once a channel is picked.
 */
public class SeriesOptionsBinder {

    public SeriesOptionsScreen screen;
    public SeriesInfo model;
    public SeriesRecordingOptionsPresenter presenter;

    public void bind(SeriesOptionsScreen screen, SeriesInfo model, SeriesRecordingOptionsPresenter presenter) {
        this.screen = screen;
        this.model = model;
        this.presenter = presenter;
        // Only this button redraws the page after the presenter runs. The other buttons rely on
        // updateUi being called elsewhere.
        screen.getEpisodePolicyButton().setOnClickListener(v -> {
            presenter.onEpisodePolicyClicked();
            updateUi();
        });
        screen.getChannelSelectionButton().setOnClickListener(v -> presenter.onChannelListClicked());
        screen.getExtraTimeButton().setOnClickListener(v -> presenter.onExtraTimeClicked());
        screen.getOkButton().setOnClickListener(v -> presenter.onOk());
        screen.getCancelButton().setOnClickListener(v -> presenter.onCancel());
    }

    public void updateUi() {
        ClientDictionary dictionary = ClientDictionary.getInstance();
        screen.setTitle(model.getSeriesName());
        // Any policy other than "all", including null, shows as new episodes.
        String episodes = dictionary.getString(SeriesInfo.EPISODES_ALL.equals(model.getEpisodePolicy())
                ? R.string.series_options_episodes_all : R.string.series_options_episodes_new);
        screen.setEpisodePolicyText(episodes, dictionary.getString(R.string.series_options_episodes) + " " + episodes);
        SeriesInfo.ChannelOption channel = model.getSelectedChannel();
        // With no channel picked, the row shows the choose-channel prompt, and OK stays disabled
        // below.
        String channelText = channel != null ? channel.getName() : dictionary.getString(R.string.series_options_choose_channel);
        screen.setChannelSelectionPolicy(channelText, dictionary.getString(R.string.series_options_channel) + " " + channelText);
        // The minutes label comes from PostRollOverlayView.label, so a change there also changes
        // this row.
        String extraTime = PostRollOverlayView.label(model.getPostRollDuration());
        screen.setExtraTimePolicy(extraTime, dictionary.getString(R.string.series_options_extra_time) + " " + extraTime);
        if (channel != null) {
            screen.enableOkButton();
        } else {
            screen.disableOkButton();
        }
    }
}
