/*
 * Holds the fragment only to reach its activity when clicked, then hands the destination from
 * ClientInfo to Navigator.
 */
package common.client.app.core.ui.settings;

import android.view.View;

import com.symerex.client.connect.mobile.settings.DnsFragment;

import app.media.client.main.core.navigation.ClientInfo;
import app.media.client.main.core.navigation.Navigator;

/** "Learn more" on the Do-Not-Sell page opens its web page. */
public class LearnMoreClickListener implements View.OnClickListener {

    public final DnsFragment fragment;

    public LearnMoreClickListener(DnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        Navigator.goTo(fragment.requireActivity(), ClientInfo.getDoNotSellLearnMore());
    }
}
