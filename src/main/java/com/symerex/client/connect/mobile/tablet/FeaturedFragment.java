/*
 * Featured home screen. Sections stream from a SectionsRepository as an Rx Observable and are
 * shown as SectionItems in a vertical RecyclerView, through a ContentAdapter that shares the
 * sections list. loadSections either rebuilds the list from the first emission or, when sections
 * are already shown and no refresh is pending, patches them in place through applySectionUpdate.
 * Only one load runs at a time, guarded by loadSubscription. Pull-to-refresh, refreshUI actions,
 * onResume and onCreateView all start loads, and onSectionsLoaded or onSectionsError then hide the
 * spinner and reset the inherited refreshRequested flag.
 */
package com.symerex.client.connect.mobile.tablet;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;
import com.sparklight.tv.platform.R;

import androidx.lifecycle.ViewModelProviders;

import app.media.client.main.core.ui.dialogs.ErrorDialog;
import app.media.client.main.screens.SettingsBaseActivity;
import app.shared.common.features.core.featured.model.FeaturedSection;
import app.shared.common.features.core.featured.repository.AggregatorSectionsRepository;
import app.shared.common.features.core.featured.repository.SectionsRepository;
import app.shared.common.features.core.settings.DeveloperSettings;
import app.common.client.platform.ui.BaseFragment;
import app.client.shared.connect.ui.content.ContentAdapter;
import app.shared.common.features.mobile.content.sections.SectionItem;
import app.client.shared.connect.ui.content.featured.presenters.FeaturedPresenterFactory;
import app.shared.common.features.mobile.featured.AppBarScrollListener;
import app.shared.common.features.mobile.featured.FeaturedViewModel;
import app.shared.common.features.mobile.featured.LoadUnsubscribedAction;
import app.shared.common.features.mobile.featured.RefreshTimerAction;
import app.shared.common.features.mobile.featured.UpdateModulesObserver;
import app.common.DateUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FeaturedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SectionsRepository sectionsRepository;
    public ContentAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These are the displayed rows, shared by reference with the adapter, so every change here is
     * followed by a matching notify call.
     */
    public List<SectionItem> sections;
    /**
     * Holds every section received in a full load, in arrival order, including sections without
     * items. applySectionUpdate uses it to position sections that were not shown.
     */
    public List<FeaturedSection> sectionItems;
    public ProgressBar progressBar;
    public AppBarScrollListener appBarScrollListener;
    public TextView emptyView;
    public boolean resumed = false;
    public Parcelable savedRecyclerState;
    /**
     * Set only once a load completes with at least one shown section. While it is false, onResume
     * and onCreateView start a new load.
     */
    public boolean dataLoaded = false;
    /**
     * -1 means unset. onCreateView sets it on first view creation, and onStart measures the first
     * timer delay from it.
     */
    public long lastRefreshTimeSeconds = -1;
    public Subscription loadSubscription;
    public Subscription refreshTimerSubscription;
    public FeaturedViewModel viewModel;

    @Override
    public void onRefresh() {
        // The flag is set before loading so the new subscriber rebuilds the list instead of
        // patching it. If a load is already running, the call returns early and that load resets
        // the flag when it ends.
        refreshRequested = true;
        loadSections();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the view model and its observer are tied to the activity rather than to this
        // fragment.
        viewModel = ViewModelProviders.of(getActivity()).get(FeaturedViewModel.class);
        viewModel.getUpdateModules().observe(getActivity(), new UpdateModulesObserver(this));
    }

    /**
     * Create the view given the LayoutInflater, container and savedInstanceState.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        View view = layoutInflater.inflate(R.layout.featured_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager lmm = new LinearLayoutManager(getContext());
        lmm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(lmm);
        // Lists that already hold sections survive view recreation, so a rebuilt view can show
        // them again without a reload.
        if (StringUtils.isEmpty(sections)) {
            sections = new ArrayList<>();
        }
        if (StringUtils.isEmpty(sectionItems)) {
            sectionItems = new ArrayList<>();
        }
        AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.app_bar_layout);
        appBarScrollListener = new AppBarScrollListener(appBarLayout);
        sectionsRepository = createSectionsRepository();
        swipeRefreshLayout = view.findViewById(R.id.featured_fragment_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.highlight);
        swipeRefreshLayout.setOnRefreshListener(this);
        progressBar = view.findViewById(R.id.featured_fragment_spinner);
        emptyView = view.findViewById(R.id.no_data);

        // A new adapter wraps the same sections list. Once data has loaded, the existing adapter
        // is reattached instead.
        if (adapter == null || !dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);
            adapter = new ContentAdapter(sections, getActivity());
            loadSections(); // data not yet loaded, so fetch
        }

        recyclerView.setAdapter(adapter);

        // Set only the first time, so a recreated view does not push back the next timer refresh.
        if (lastRefreshTimeSeconds < 0) {
            lastRefreshTimeSeconds = DateUtils.getCurrentTimeSeconds();
        }

        return view;
    }

    public SectionsRepository createSectionsRepository() {
        return new AggregatorSectionsRepository(AppManager.getDependencyProvider().provideAggregator(), getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listeners are cleared here and the app bar listener is re-added in onStart, so each
        // start holds one copy of it.
        recyclerView.clearOnScrollListeners();
        if ((refreshTimerSubscription != null) && !refreshTimerSubscription.isUnsubscribed()) {
            refreshTimerSubscription.unsubscribe();
        }
        viewModel.stopPeriodicLiveSectionsRefresh();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the outgoing view but kept in the field, and the next
        // onCreateView reattaches it.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the load leaves dataLoaded false unless the load had finished, so onResume
        // starts it again. Setting resumed to false also keeps onSectionsError from showing
        // dialogs while paused.
        cancelRefresh();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!dataLoaded) {
            loadSections(); // data not yet loaded or canceled
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && recyclerView != null) {
            // The key must match the one written in onSaveInstanceState.
            Parcelable recyclerState = savedInstanceState.getParcelable("classname.recycler.layout");
            // With no sections yet, the state waits for the load, which applies it.
            if (sections.isEmpty()) {
                savedRecyclerState = recyclerState;
            } else {
                recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (recyclerView != null) {
            savedInstanceState.putParcelable("classname.recycler.layout", recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        recyclerView.addOnScrollListener(appBarScrollListener);

        int refreshTimeSeconds = getRefreshPeriodSeconds();
        int refreshPeriodSeconds = getRefreshPeriodSeconds();
        long timeElapsed = DateUtils.getCurrentTimeSeconds() - lastRefreshTimeSeconds;
        // The first tick comes after whatever remains of the period since the last refresh,
        // clamped at 0. With a 300-second period and 120 seconds elapsed, it fires after 180
        // seconds and then every 300; after 400 seconds elapsed it fires at once.
        long timeUntilRefresh = refreshPeriodSeconds >= timeElapsed ? refreshPeriodSeconds - timeElapsed : 0;
        refreshTimerSubscription =
                Observable.interval(timeUntilRefresh, refreshTimeSeconds, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RefreshTimerAction(this));

        viewModel.startPeriodicLiveSectionsRefresh();
    }

    /**
     * Gets the refresh period in seconds - either the override value when one is enabled
     * or the time period loaded from the client config.
     *
     * @return  the refresh time period in seconds
     */
    public final int getRefreshPeriodSeconds() {
        Boolean featuredPeriodOverrideEnabled = DeveloperSettings.INSTANCE.isRefreshPeriodOverrideEnabled();
        Integer featuredRefreshTimeSeconds = DeveloperSettings.INSTANCE.getRefreshPeriodInSeconds();
        // The override applies only when the flag is true and a value is set. A null flag or a
        // null value falls back to the client config.
        if (featuredPeriodOverrideEnabled != null && featuredPeriodOverrideEnabled && featuredRefreshTimeSeconds != null) {
            return featuredRefreshTimeSeconds;
        }
        return (AppManager.getDependencyProvider().provideClientConfig().getInt("featured_screen_refresh_time_period"));
    }

    public final void loadSections() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            // not unsubscribed done'ed or errored in onComplete / onError so
            // will reuse the subscription since still running
            return;
        }

        // doOnUnsubscribe runs LoadUnsubscribedAction whenever this subscription ends, whether by
        // completion, by error or by cancelRefresh.
        loadSubscription = sectionsRepository.loadSections()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new LoadUnsubscribedAction(this))
                .subscribe(new Subscriber<FeaturedSection>() {
                    // Records whether this load has emitted anything. In a rebuild, the first
                    // emission clears the old lists.
                    public boolean received = false;
                    // Fixed when the subscriber is created: it is true only when sections are
                    // already shown and no refresh is requested. So reloads over existing content
                    // patch in place, while a requested refresh rebuilds.
                    public boolean updateExisting = !sections.isEmpty() && !refreshRequested;

                    @Override
                    public void onCompleted() {
                        // A load that emitted nothing empties the screen in either mode, so
                        // onSectionsLoaded then shows the empty view.
                        if (!received) {
                            sections.clear();
                            sectionItems.clear();
                            adapter.notifyDataSetChanged();
                        }
                        onSectionsLoaded(FeaturedFragment.this);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onSectionsError(FeaturedFragment.this, throwable);
                    }

                    @Override
                    public void onNext(FeaturedSection section) {
                        if (updateExisting) { // if updating existing show next section once we get it
                            progressBar.setVisibility(View.GONE);
                            received = true;
                            applySectionUpdate(FeaturedFragment.this, section);
                        } else {

                            if (!received) { // clear old data before showing a new set
                                sections.clear();
                                sectionItems.clear();
                                adapter.notifyDataSetChanged();
                            }

                            received = true;
                            swipeRefreshLayout.setRefreshing(false);
                            emptyView.setVisibility(View.GONE);
                            sectionItems.add(section); // maintain all received sections
                            // Sections without items are recorded but not displayed, and the
                            // spinner stays up until a displayed section arrives.
                            if (section.hasItems()) {
                                markNetworkChildPage(section);
                                SectionItem itemToAdd = new SectionItem(section, FeaturedPresenterFactory.createFeaturedPresenter(section.getTemplateId()));
                                sections.add(itemToAdd); // add to latest data
                                adapter.notifyItemInserted(sections.size() - 1);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    public final void markNetworkChildPage(FeaturedSection section) {
        // This class's screen name is "Home/Featured", so the flag is set only where getScreenName
        // is overridden to return the network page name.
        if ("DetailPage/Network/".equals(getScreenName()) && "full_bleed".equals(section.getTemplateId())) {
            section.setNetworkChildPage(true);
        }
    }

    public final void cancelRefresh() {
        if (loadSubscription != null) {
            // The field is cleared so the guard in loadSections lets the next call subscribe
            // again.
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    public static void onSectionsLoaded(FeaturedFragment fragment) {
        // An empty result shows the empty view and leaves dataLoaded unchanged. If nothing had
        // loaded before, the load is retried on resume.
        if (fragment.sections.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.dataLoaded = true;
            // Scroll position saved before the data existed is applied once, now that the rows are
            // there, and then dropped.
            if (fragment.savedRecyclerState != null) {
                fragment.recyclerView.getLayoutManager().onRestoreInstanceState(fragment.savedRecyclerState);
                fragment.savedRecyclerState = null;
            }
        }
        fragment.viewModel.onSectionsLoaded();
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.refreshRequested = false; // reset refresh requested flag
    }

    public static void onSectionsError(FeaturedFragment fragment, Throwable t) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        ErrorType type = null;
        // A throwable that is not a SimpleException has no type, so it counts as a non-data error
        // and gets a dialog when resumed.
        if (t instanceof SimpleException)
            type = ((SimpleException)t).getErrorType();
        if (t != null && type != ErrorType.DATA_ERROR && fragment.resumed) // only handle errors if not a data error and we are in the resume state
            new ErrorDialog.Builder(t).show();
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.sections.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        // Data is marked as not loaded even if sections remain on screen, so onResume and the next
        // onCreateView load again.
        fragment.dataLoaded = false;
        fragment.refreshRequested = false; // reset refresh requested flag
    }

    /**
     * Matches by section id. A section not on screen is inserted, when it has items, after the
     * shown sections that precede it in sectionItems; a displayed one is replaced when it has data,
     * or removed when its data is empty.
     */
    public static void applySectionUpdate(FeaturedFragment fragment, FeaturedSection section) {
        fragment.markNetworkChildPage(section);
        SectionItem itemToRemove = null;
        int indexToUpdate = -1;
        for (SectionItem item: fragment.sections) {
            if (((FeaturedSection) item.getData()).getSectionId().equals(section.getSectionId())) {
                itemToRemove = item;
                // indexOf returns the first element equal to item. This matches the loop position
                // unless an earlier element is equal to it.
                indexToUpdate = fragment.sections.indexOf(item);
                break;
            }
        }
        if (itemToRemove == null) {
            if (section.hasItems()) {
                // Find the matching section ID and insert it after the shown sections that precede it
                int shownBefore = 0;
                for (FeaturedSection secFromRepo: fragment.sectionItems) {
                    if (secFromRepo.getSectionId().equals(section.getSectionId())) {
                        indexToUpdate = shownBefore;
                        break;
                    }
                    for (SectionItem shown : fragment.sections) {
                        if (((FeaturedSection) shown.getData()).getSectionId().equals(secFromRepo.getSectionId())) shownBefore++;
                    }
                }
                if (indexToUpdate != -1) {
                    SectionItem itemToAdd = new SectionItem(section, FeaturedPresenterFactory.createFeaturedPresenter(section.getTemplateId()));
                    fragment.sections.add(indexToUpdate, itemToAdd);
                    fragment.adapter.notifyItemInserted(indexToUpdate);
                }
            }
        } else { // replace old item with new update
            if (StringUtils.isValid(section.getData())) {
                SectionItem itemToAdd = new SectionItem(section, FeaturedPresenterFactory.createFeaturedPresenter(section.getTemplateId()));
                // replaceAll swaps every element equal to the old item and reports whether any
                // matched. The change is signalled at the index of the first match.
                boolean replaced = Collections.replaceAll(fragment.sections, itemToRemove, itemToAdd);
                if (replaced)
                    fragment.adapter.notifyItemChanged(indexToUpdate);
            } else {
                // Removing by index shifts every later row up by one.
                fragment.sections.remove(indexToUpdate);
                fragment.adapter.notifyItemRemoved(indexToUpdate);
            }
        }
    }

    @Override
    public void refreshUI(String action) {
        if (SettingsBaseActivity.ACTION_REFRESH_UI.equals(action)) {
            progressBar.setVisibility(View.VISIBLE);
            // The running load is cancelled first so the guard in loadSections does not skip the
            // reload. The lists are cleared so the new subscriber rebuilds rather than patches.
            cancelRefresh();
            sections.clear();
            sectionItems.clear();
            adapter.notifyDataSetChanged();
            loadSections();
        } else if ("com.symerex.vending.SUBSCRIPTION_CHANGED".equals(action)) {
            if (adapter != null) {
                // This only rebinds the rows; no data is fetched.
                adapter.notifyDataSetChanged();
            }
        } else if (SettingsBaseActivity.ACTION_DMA_UPDATE.equals(action)) {
            // The lists are not cleared here, so shown sections are patched in place unless a
            // refresh is pending. If a load is already running, this call does nothing.
            loadSections();
        }
    }

    @Override
    public String getScreenName() {
        return "Home/Featured";
    }

}
