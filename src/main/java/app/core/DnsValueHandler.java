package app.core;

import android.content.Context;

/**
 * The user's "Do not sell my personal information" choice; built by the DI component.
 */
public class DnsValueHandler {

    public final Context context;

    public DnsValueHandler(Context context) {
        this.context = context;
    }
}
