/*
 * Maps a recording to a Completable that deletes it through RecordingManager, hands any error to a
 * DeleteRecordingErrorAction built on the shared holder, and then completes normally.
 */
package app.recording.actions;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;

import rx.Completable;
import rx.functions.Func1;

/**
 * Deletes a recording; errors are reported and then swallowed.
 */
public final class DeleteRecordingFunc implements Func1<ContentData, Completable> {

    public final RecordingActionBase.PresenterHolder holder;

    public DeleteRecordingFunc(RecordingActionBase.PresenterHolder holder) {
        this.holder = holder;
    }

    @Override
    public Completable call(ContentData recording) {
        // doOnError must come before onErrorComplete, because after onErrorComplete no error is
        // left to observe; subscribers downstream therefore always see completion, never an error.
        return RecordingManager.INSTANCE.deleteIndividualRecordingWithoutOnError(recording)
                .doOnError(new DeleteRecordingErrorAction(holder))
                .onErrorComplete();
    }
}
