/*
 * A view model that builds the main screen's tab list once, in its constructor, and publishes it
 * as LiveData. Each entry of the tab_configuration array is a tab id that createTab turns into a
 * MenuItem with title, fragment class name and deep-link path; ids it does not know are dropped,
 * and the rest keep the array's order.
 */
package app.shared.client.connect.core.menu;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.symerex.client.connect.core.menu.MenuItem;
import com.sparklight.tv.platform.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.client.connect.screens.tabs.DvrProfileIconHelper;

/**
 * The tabs of the main screen, in the order of R.array.tab_configuration: each tab id with its
 * title, fragment class and deep-link path. (The main screen offers only the tabs whose fragment
 * is in the app; see FragmentRegistry.)
 */
public class MenuViewModel extends AndroidViewModel {

    public final MutableLiveData<List<MenuItem>> menuItems = new MutableLiveData<>();

    public MenuViewModel(@NonNull Application application) {
        super(application);
        List<MenuItem> items = new ArrayList<>();
        TypedArray tabIds = application.getResources().obtainTypedArray(R.array.tab_configuration);
        for (int i = 0; i < tabIds.length(); i++) {
            // An entry that is not a resource gives 0, which matches no tab id, so createTab
            // returns null and the entry is skipped.
            MenuItem item = createTab(application, tabIds.getResourceId(i, 0));
            if (item != null) {
                items.add(item);
            }
        }
        // Returns the TypedArray for reuse; it is read only inside the loop above and must not be
        // touched after this.
        tabIds.recycle();
        // setValue must run on the main thread, so the model has to be created there; observers
        // receive the whole list at once.
        menuItems.setValue(items);
    }

    public static MenuItem createTab(Application application, int id) {
        MenuItem item;
        int path;
        if (id == R.id.tab_home) {
            item = new MenuItem(id, R.string.home_tab, "com.symerex.client.connect.mobile.tablet.FeaturedFragment");
            path = R.string.path_home;
        } else if (id == R.id.tab_shows) {
            item = new MenuItem(id, R.string.shows_tab, "com.symerex.client.connect.mobile.shows.ShowsFragment");
            path = R.string.path_shows;
        } else if (id == R.id.tab_live) {
            item = new MenuItem(id, R.string.live_tab, "com.symerex.client.connect.mobile.epg.LiveContainerFragment");
            path = R.string.path_live;
        } else if (id == R.id.tab_movies) {
            item = new MenuItem(id, R.string.movies_tab, "com.symerex.client.connect.mobile.movies.MoviesFragment");
            path = R.string.path_movies;
        } else if (id == R.id.tab_recordings) {
            item = new MenuItem(id, R.string.recordings_tab, DvrProfileIconHelper.RECORDINGS_FRAGMENT);
            path = R.string.path_manage_recordings;
        } else {
            // An unknown id gives no tab; the constructor skips the null.
            return null;
        }
        // This path is what BaseTabActivity.handleIntent matches deep-link paths against.
        item.path = application.getString(path);
        return item;
    }

    public LiveData<List<MenuItem>> getMenuItems() {
        return menuItems;
    }
}
