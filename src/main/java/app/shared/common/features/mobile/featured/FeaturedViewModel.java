/*
 * Runs one repeating timer whose ticks reload the live sections and post each one to a LiveData on
 * the main thread. The Subscription field is the only state: non-null means a timer is running.
 * Every start first stops the old timer, so two timers never overlap. onSectionsLoaded restarts
 * only a running timer, and onCleared stops it along with the view model.
 */
package app.shared.common.features.mobile.featured;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.symerex.client.connect.core.AppManager;

import java.util.concurrent.TimeUnit;

import app.shared.common.features.core.featured.model.FeaturedSection;
import app.shared.common.features.core.featured.repository.AggregatorSectionsRepository;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Keeps the live sections of the featured page current (the rows of what is on now): while
 * running, it reloads the page's sections every period (client config
 * featured_live_sections_refresh_time_period, seconds) and hands each live one to
 * getUpdateModules(), which the page patches in. Shared by the featured pages of one activity.
 */
public class FeaturedViewModel extends ViewModel {

    public final MutableLiveData<FeaturedSection> updateModules = new MutableLiveData<>();
    public Subscription liveRefreshSubscription;

    public LiveData<FeaturedSection> getUpdateModules() {
        return updateModules;
    }

    public int getLiveRefreshPeriodSeconds() {
        return AppManager.getDependencyProvider().provideClientConfig().getInt("featured_live_sections_refresh_time_period");
    }

    /** Starts the periodic reload, the first one a period from now; no period configured: none. */
    public void startPeriodicLiveSectionsRefresh() {
        stopPeriodicLiveSectionsRefresh();
        int period = getLiveRefreshPeriodSeconds();
        // A period of zero or below turns the refresh off; the old timer was already stopped
        // above.
        if (period <= 0) {
            return;
        }
        AggregatorSectionsRepository repository = new AggregatorSectionsRepository(
                AppManager.getDependencyProvider().provideAggregator(), AppManager.getContext());
        // With a period of 60, ticks come at 60 s, 120 s and so on. concatMap runs one reload at a
        // time, and onBackpressureDrop discards ticks that arrive while a reload is still loading.
        // A failed reload becomes empty, so the timer keeps going. Results move to the main thread
        // because setValue must run there.
        liveRefreshSubscription = Observable.interval(period, period, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .concatMap(tick -> repository.loadSections(section -> section.live)
                        .onErrorResumeNext(Observable.<FeaturedSection>empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateModules::setValue);
    }

    public void stopPeriodicLiveSectionsRefresh() {
        if (liveRefreshSubscription != null) {
            liveRefreshSubscription.unsubscribe();
            liveRefreshSubscription = null;
        }
    }

    /** The page has just loaded every section: the next live reload is a full period away. */
    public void onSectionsLoaded() {
        // Without a running timer nothing starts here, so a stopped refresh stays stopped.
        if (liveRefreshSubscription != null) {
            startPeriodicLiveSectionsRefresh();
        }
    }

    @Override
    protected void onCleared() {
        stopPeriodicLiveSectionsRefresh();
    }
}
