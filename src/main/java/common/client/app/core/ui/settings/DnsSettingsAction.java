/*
 * Success callback for loading the account's Do-Not-Sell setting. It writes the value to the
 * DnsValueHandler first, then, only if the fragment still has a view, sets both switches.
 */
package common.client.app.core.ui.settings;

import android.widget.Switch;

import com.sparklight.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.settings.DnsFragment;

import app.core.DnsSettings;
import app.core.DnsValueHandler;
import rx.functions.Action1;

/**
 * The account's Do-Not-Sell choice came from the backend: this device keeps it, and the page's
 * switches show it (the global one the account's choice, the local one this device's).
 */
public class DnsSettingsAction implements Action1<DnsSettings> {

    public final DnsFragment fragment;

    public DnsSettingsAction(DnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(DnsSettings settings) {
        DnsValueHandler handler = AppManager.getDependencyProvider().provideDnsValueHandler();
        // Stored before the view check, so the device keeps the account's choice even when the
        // page closed before the answer came.
        handler.storeGlobalDNS(settings.do_not_sell);
        // getView is null once the fragment's view is gone; the switches are left alone then.
        if (fragment.getView() == null) {
            return;
        }
        Switch localSwitch = fragment.getView().findViewById(R.id.dns_local_switch);
        Switch globalSwitch = fragment.getView().findViewById(R.id.dns_global_switch);
        // A programmatic setChecked that changes the state also calls the switch's
        // OnCheckedChangeListener.
        localSwitch.setChecked(handler.isLocalDNSEnabled());
        globalSwitch.setChecked(settings.do_not_sell);
    }
}
