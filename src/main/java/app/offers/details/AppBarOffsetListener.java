package app.offers.details;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Registered only on mobile. Hides the header action button once the app bar has collapsed down to
 * the toolbar.
 */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final OfferDetailsActivity activity;

    public AppBarOffsetListener(OfferDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A disabled button was already set to GONE by setupActionButton, so showing it here would
        // reveal an empty button.
        if (!activity.actionButton.isEnabled()) {
            // action button isn't enabled, don't mess with it
            return;
        }

        // verticalOffset is zero or negative. For example, with a 600 px app bar and a 150 px
        // toolbar, the button hides from an offset of -450.
        if (Math.abs(verticalOffset) >= appBarLayout.getHeight() - activity.mToolbar.getHeight()) {
            // the AppBarLayout is scrolled off-screen, hide the action button
            activity.actionButton.setVisibility(View.GONE);
        } else {
            // the AppBarLayout is on-screen, show the action button
            activity.actionButton.setVisibility(View.VISIBLE);
        }
    }
}
