/*
 * Writes each change of the local switch through the DnsValueHandler that the dependency provider
 * supplies.
 */
package common.client.app.core.ui.settings;

import android.widget.CompoundButton;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.settings.DnsFragment;

/** The local Do-Not-Sell switch: the choice for this device only, kept on the device. */
public class LocalDnsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final DnsFragment fragment;

    public LocalDnsCheckedListener(DnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Also runs for programmatic setChecked calls that change the switch, so restoring the
        // switch writes the value again.
        AppManager.getDependencyProvider().provideDnsValueHandler().storeLocalDNS(isChecked);
    }
}
