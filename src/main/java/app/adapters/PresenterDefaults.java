package app.adapters;

import app.adapter.AdapterDelegate;

/**
 * The default answers of AdapterDelegate's optional members, for delegates that spell them out:
 * no span-count resource (the item takes one column), and no nested scroll state to keep.
 */
public final class PresenterDefaults {

    private PresenterDefaults() {
    }

    public static int $default$getSpanCountResourceInt(AdapterDelegate delegate) {
        return 0;
    }

    public static boolean $default$shouldSaveState(AdapterDelegate delegate) {
        return false;
    }
}
