/*
 * Error callback paired with DnsSettingsAction for the same load; it hands the failure to the
 * fragment.
 */
package common.client.app.core.ui.settings;

import com.symerex.client.connect.mobile.settings.DnsFragment;

import rx.functions.Action1;

/** The account's Do-Not-Sell choice could not be loaded: the page restores its switches and tells. */
public class DnsSettingsErrorAction implements Action1<Throwable> {

    public final DnsFragment fragment;

    public DnsSettingsErrorAction(DnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        // Skipped once the fragment's view is gone, so a late failure shows nothing.
        if (fragment.getView() != null) {
            fragment.onError(throwable);
        }
    }
}
