/*
 * A full-screen dialog that hosts the series-recording option pages in one container and switches
 * between them as the OverlayNavigator. init must run before the dialog is shown: it stores the
 * series, listener and screen and builds the one presenter that every page shares. Pages are
 * swapped by replacing the child fragment, and cancelling tells the screen that no action was
 * performed.
 */
package app.ui.series;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.recording.seriesoptions.SeriesRecordingOptionsPresenter;

import app.recording.actions.BaseScreenController;
import app.recording.actions.PostRollInfo;
import app.recording.actions.RecordingActionListener;
import app.recording.actions.SeriesInfo;
import app.recording.actions.overlay.OverlayNavigator;
import recordings.overlays.ChannelListOverlayFragment;
import recordings.overlays.PostRollDurationFragment;
import recordings.overlays.SeriesRecordingOptionsFragment;

/**
 * The series-recording options overlay (full screen): the options page, the channel list and the
 * extra-time picker, one at a time. Back closes it without a change.
 */
public class SeriesRecordingOptionsDialog extends DialogFragment implements OverlayNavigator {

    public SeriesInfo seriesInfo;
    public RecordingActionListener callback;
    public BaseScreenController screen;
    public SeriesRecordingOptionsPresenter presenter;

    public void init(SeriesInfo seriesInfo, RecordingActionListener callback, BaseScreenController screen) {
        this.seriesInfo = seriesInfo;
        this.callback = callback;
        this.screen = screen;
        // Created once here and handed to each page, so every page works on the same presenter.
        this.presenter = new SeriesRecordingOptionsPresenter(seriesInfo, this, screen, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the full-screen
        // theme to take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.series_recording_options_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation; on recreation the child fragment manager restores the page
        // that was showing.
        if (savedInstanceState == null) {
            goToSeriesRecordingOptions();
        }
    }

    public void showPage(Fragment page) {
        // No back stack is used: each page replaces the last, so Back cancels the whole dialog
        // instead of returning to the previous page.
        getChildFragmentManager().beginTransaction().replace(R.id.series_options_container, page).commit();
    }

    @Override
    public void goToSeriesRecordingOptions() {
        SeriesRecordingOptionsFragment page = new SeriesRecordingOptionsFragment();
        page.init(seriesInfo, presenter);
        showPage(page);
    }

    @Override
    public void goToChannelList() {
        ChannelListOverlayFragment page = new ChannelListOverlayFragment();
        page.init(seriesInfo, this, presenter);
        showPage(page);
    }

    @Override
    public void goToExtraTime() {
        PostRollDurationFragment page = new PostRollDurationFragment();
        // The picker starts from the series' current extra-time duration.
        page.init(new PostRollInfo(seriesInfo.getPostRollDuration()), this, seriesInfo);
        showPage(page);
    }

    @Override
    public void close() {
        // Works even after the host has saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs for Back or an outside touch but not for close(), so closing through close() sends
        // no notification.
        screen.notifyNoActionPerformed(callback);
    }
}
