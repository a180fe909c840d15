package app.recording.actions;

import rx.functions.Action0;

/**
 * Shows the series recording options, or a toast when the series cannot be recorded.
 */
public final class SeriesRecordingAction implements Action0 {

    public final RecordingActionBase presenter;
    public final SeriesInfo series;
    public final RecordingActionListener callback;

    public SeriesRecordingAction(RecordingActionBase presenter, SeriesInfo series, RecordingActionListener callback) {
        this.presenter = presenter;
        this.series = series;
        this.callback = callback;
    }

    @Override
    public void call() {
        // Hidden before branching, so neither the options screen nor the toast appears over a
        // spinner.
        presenter.view.hideSpinner();
        // Channel availability alone chooses between the options screen and the toast; no purchase
        // check is made here.
        if (series.hasAvailableChannels()) {
            // launch recording options modal.
            presenter.view.showSeriesRecordingOptionsScreen(series, callback);
        } else {
            // no channels available, the series cannot be recorded
            presenter.view.showSeriesNotRecordableToast(callback);
        }
    }
}
