/*
 * Refreshes the details activity's UI on each in-home status change; the status value is ignored
 * and refreshUI gets no recording key.
 */
package app.details.ui;

import app.media.client.main.core.LogTags;

import rx.functions.Action1;

public class InHomeStatusListener implements Action1<Boolean> {
    public final DetailsBaseActivity activity;

    public InHomeStatusListener(DetailsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean inHome) {
        activity.refreshUI(null);
    }
}
