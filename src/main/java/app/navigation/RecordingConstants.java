/*
 * Holds one key copied from ClientInfo, so both names share one value. The private constructor
 * prevents instances.
 */
package app.navigation;

import app.media.client.main.core.navigation.ClientInfo;

/** Keys of the recording screens' links and arguments. */
public final class RecordingConstants {

    /** Query parameter (and argument) of the series recordings list: true for its scheduled episodes. */
    public static final String IS_SCHEDULED_RECORDING = ClientInfo.IS_SCHEDULED_RECORDING;

    private RecordingConstants() {
    }
}
