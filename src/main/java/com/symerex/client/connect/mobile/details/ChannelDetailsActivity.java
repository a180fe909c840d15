/*
 * Shows the details of one channel and the program airing on it. reloadContent looks up the
 * channel by contentId, fills in name, description, number, aspect icon and thumbnail on the main
 * thread, then asks ProgramProvider for the current program and may start playback. Program
 * results go to handler objects built with this activity, and refreshLiveState renders
 * currentProgram and then calls subscribeNextProgram, which keeps a single subscription waiting
 * for the next program. That subscription is cancelled in onPause and set up again in onResume,
 * and on mobile a pull to refresh reloads only the current program.
 */
package com.symerex.client.connect.mobile.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.util.FrescoImage;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.sparklight.tv.platform.R;

import app.log.AnalyticsLogger;
import app.channel.model.Channel;
import app.media.client.main.core.channels.Program;
import com.symerex.client.connect.core.channel.ProgramProvider;
import app.media.client.main.core.content.ContentDataMapper;
import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.details.ui.ChannelDataHandler;
import app.details.ui.ChannelDataSetter;
import app.details.ui.ChannelErrorHandler;
import app.details.ui.ErrorDismissGoHome;
import app.details.ui.ErrorLogAction;
import app.details.ui.FinishOnClickListener;
import app.details.ui.PlaybackClickListener;
import app.details.ui.PlaybackDetailsActivity;
import app.dialogs.ScreenHelpers;
import app.common.DateUtils;
import app.util.StringUtils;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import rx.schedulers.Schedulers;

/**
 * The Channel Details Activity
 */
public class ChannelDetailsActivity extends PlaybackDetailsActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ChannelDetailsActivity.class.getSimpleName();

    /**
     * Assigned only on mobile devices; stays null elsewhere, which refreshLiveState checks.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Null until reloadContent receives a channel; getSkuIds and getScreenName fall back while it
     * is null.
     */
    public Channel channel;
    /**
     * No method of this class assigns it; while it is null, subscribeNextProgram returns at once
     * and refreshLiveState skips the program text.
     */
    public Program currentProgram;
    /**
     * Holds at most one wait for the next program, since subscribeNextProgram unsubscribes the old
     * one before replacing it.
     */
    public Subscription nextProgramSubscription;

    @Override
    public Object getModel() {
        return this.channel;
    }

    @Override
    public List<String> getSkuIds() {
        return channel == null ? null : channel.getSKUIds();
    }

    @Override
    public String getScreenName() {
        // Before the channel loads the screen reports its class name; after that, the fixed page
        // name.
        return channel == null ? getClass().getSimpleName() : "DetailPage/Channel";
    }

    @Override
    public void reloadContent() {
        // Callbacks are delivered on the main thread because they touch views and show dialogs.
        Observable.just(AppManager.getModels().getEpgDataLoader().getChannel(contentId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                //OnNext
                new Action1<Channel>() {
                    @Override
                    public void call(Channel loadedChannel) {
                        // A missing channel hides the spinner, shows a data error and leaves every
                        // view and field unchanged.
                        if (loadedChannel == null) {
                            //No channel info?
                            setSpinnerVisible(false);
                            new ErrorDialog.Builder(ErrorType.DATA_ERROR).show();
                            return;
                        }

                        // The field is set before the views so getScreenName and getModel see the
                        // loaded channel.
                        channel = loadedChannel;

                        // Channel Name
                        TextView channelName = findViewById(R.id.channel_details_channel_name);
                        channelName.setText(channel.getName());

                        //Description
                        TextView description = findViewById(R.id.channel_details_description);
                        String channelDescription = channel.getDescription();
                        // The description row is hidden when StringUtils.isValid rejects the text.
                        if (StringUtils.isValid(channelDescription)) {
                            description.setText(channelDescription);
                            description.setVisibility(View.VISIBLE);
                        } else {
                            description.setVisibility(View.GONE);
                        }

                        // Channel Number
                        TextView channelNumber = findViewById(R.id.channel_details_channel_number);
                        String numberText = getString(R.string.details_channel_num_prefix, channel.getChannelNumber());
                        channelNumber.setText(numberText);


                        // Aspect Ratio Thumbnail
                        ImageView aspect = findViewById(R.id.channel_details_aspect_ratio_thumb);
                        // The icon is shown only for the exact string "16x9"; a channel without an
                        // aspect ratio hides it.
                        aspect.setVisibility("16x9".equals(channel.getMediaAspectRatio()) ? View.VISIBLE : View.GONE);

                        //Original channel thumbnail
                        ImageView thumb = findViewById(R.id.primary_detail_image);
                        new FrescoImage.Builder(thumb)
                            .source(channel.getThumbnailId(), channel.getData().thumbnail_formats)
                            .aspect(FrescoImage.ImageAspect.WALLPAPER).size(0)
                            .load();

                        // refreshUI is empty in this class, so this call has no effect here.
                        refreshUI(null);

                        // Logged after channel is set, so the name sent is the channel page name,
                        // not the class name.
                        logScreenView(getScreenName());

                        loadCurrentProgram();

                        contentData = ContentDataMapper.fromChannel(channel);
                        // Asked to play now, the screen plays what it was asked to (the channel,
                        // live); asked with nothing named, ResumePresenter plays what played last.
                        startPlaybackIfReady();
                    }
                },// OnNext

                //OnError
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setSpinnerVisible(false);

                        // The flag is cleared here, so only the first failure after a deeplink
                        // shows the deeplink error with the ErrorDismissGoHome handler; later
                        // failures get the default dialog.
                        if (deeplinkPending) {
                            //If we're in deeplink mode, use the 'bad deeplink notice' template
                            deeplinkPending = false; // No longer waiting for deeplinks
                            new ErrorDialog.Builder(ErrorType.DEEPLINK_ERROR).onErrorDismissed(new ErrorDismissGoHome(ChannelDetailsActivity.this)).show();
                        } else {
                            //Any other error, show default error template
                            new ErrorDialog.Builder(throwable).show();
                        }
                    }
                }// OnError
            );

        // show loading spinner
        setSpinnerVisible(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_channel);
        setupActionBar("");
        findViews();
        // The base class fields for the hero image and the playback area are bound to this layout.
        primaryImage = findViewById(R.id.primary_detail_image);
        playbackContainer = findViewById(R.id.playback_fragment_container);

        // On tablets a tap on the main layout goes to FinishOnClickListener, and the program
        // thumbnail frame, when the layout has one, gets a PlaybackClickListener.
        if (AppManager.isTablet()) {
            findViewById(R.id.main_layout).setOnClickListener(new FinishOnClickListener(this));

            RelativeLayout programThumbFrame = findViewById(R.id.program_thumb_frame);
            if (programThumbFrame != null) {
                programThumbFrame.setOnClickListener(new PlaybackClickListener(this));
            }
        }

        if (AppManager.isMobile()) {
            // Mobile layouts supply the swipe refresh view; its refresh callback is this
            // activity's onRefresh.
            refreshLayout = findViewById(R.id.details_channel_refresh);
            refreshLayout.setColorSchemeResources(R.color.highlight);
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops waiting for the next program while the screen is paused; onResume subscribes
        // again.
        if (nextProgramSubscription != null) {
            nextProgramSubscription.unsubscribe();
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads only the current program, not the channel itself.
        loadCurrentProgram();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeNextProgram();
    }

    public final void loadCurrentProgram() {
        // With no content ID nothing is requested; the spinner is hidden and an error logged
        // instead.
        if (StringUtils.isEmpty(contentId)) {
            this.setSpinnerVisible(false);
            AnalyticsLogger.getLog().e(TAG, "No ID provided for Details");
            return;
        }

        // The query runs on the io scheduler, and its result or error reaches ChannelDataSetter or
        // ChannelErrorHandler on the main thread.
        ProgramProvider.getCurrentProgramForChannel(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelDataSetter(this), new ChannelErrorHandler(this));
    }

    public final void subscribeNextProgram() {
        if (currentProgram == null) {
            return;
        }

        // An earlier wait is cancelled first so two subscriptions never run at once.
        if (nextProgramSubscription != null) {
            nextProgramSubscription.unsubscribe();
        }

        // The wait starts from the current program; its result goes to ChannelDataHandler, and
        // errors go only to ErrorLogAction.
        nextProgramSubscription = ProgramProvider.waitForNextProgramForChannel(currentProgram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelDataHandler(this), ErrorLogAction.instance);
    }

    /**
     * Updates the "live" text that informs the user if the current program is live.
     */
    public final void refreshLiveState() {
        if (currentProgram != null) {
            boolean live = false;
            // Time is taken in seconds, the same unit as the program start and end times.
            long currentTimeInSeconds = DateUtils.getCurrentTimeSeconds();

            // The start is included and the end is not: for start 1000 and end 2800, a time of
            // 1000 is live, while 2800 is not.
            if (currentProgram.getStartTime() <= currentTimeInSeconds && currentTimeInSeconds < currentProgram.getEndTime()) {
                live = true;
            }

            // update thumb bg with live icon
            ImageView image = findViewById(R.id.primary_detail_image);
            // The live thumbnail is drawn only while live; when not live, the image is left as it
            // was.
            if (image != null && live) {
                ScreenHelpers.setLiveThumbnail(image, channel, currentProgram);
            }

            // info text
            findViewById(R.id.details_program_live_header).setVisibility(live ? View.VISIBLE : View.GONE);
            TextView title = findViewById(R.id.details_program_title);
            // The title goes through TokenTranslationMaps with the "title" key rather than being
            // read from the program directly.
            title.setText(TokenTranslationMaps.formatProgram("title", currentProgram));
            TextView time = findViewById(R.id.details_program_time);
            // Seconds become milliseconds for Date, and the 1000L keeps the product a long: a
            // start of 1000 gives a Date 1,000,000 ms after the epoch.
            String programTimeString = DateUtils.getTimeInFormatHMMA(new Date(currentProgram.getStartTime() * 1000L)) + " - "
                    + DateUtils.getTimeInFormatHMMA(new Date(currentProgram.getEndTime() * 1000L));
            time.setText(programTimeString);

        }

        // update loading status
        if (refreshLayout != null) {
            // The refresh indicator stops even when there was no program to show.
            refreshLayout.setRefreshing(false);
        }

        // Each call starts the wait again from whatever currentProgram now holds.
        subscribeNextProgram();
    }

    @Override
    public void refreshUI(String itemId) {
    }
}
