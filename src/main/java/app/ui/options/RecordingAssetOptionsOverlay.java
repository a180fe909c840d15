/*
 * Supplies createItem for the base overlay: each content entry becomes a ContentItem paired with a
 * new RecordAssetAdapter, and all those adapters share the host and callback passed to the
 * constructor.
 */
package app.ui.options;

import com.symerex.client.connect.core.datasources.ContentData;

import app.recording.actions.RecordingActionListener;
import app.recording.actions.RecordingService;
import app.recordings.assets.RecordAssetAdapter;
import app.ui.content.ContentItem;

/**
 * Options overlay whose items are bound to recording actions.
 */
public class RecordingAssetOptionsOverlay extends AssetOptionsOverlay {

    public RecordingService host;
    public RecordingActionListener recordingCallback;


    public RecordingAssetOptionsOverlay(RecordingService host, RecordingActionListener recordingCallback) {
        this.host = host;
        this.recordingCallback = recordingCallback;
    }

    @Override
    public ContentItem createItem(ContentData data) {
        return new ContentItem(data, new RecordAssetAdapter(host, recordingCallback));
    }

}
