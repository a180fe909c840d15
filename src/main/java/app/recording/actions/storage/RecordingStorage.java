package app.recording.actions.storage;

import android.content.Context;

/**
 * Local store of the user's recording choices; built by the DI component.
 */
public class RecordingStorage {

    public final Context context;

    public RecordingStorage(Context context) {
        this.context = context;
    }
}
