package app.recording.actions;

import com.symerex.client.connect.core.recording.RecordingManager;

import rx.Completable;
import rx.Single;
import rx.functions.Func1;

/**
 * Loads the recording usage summary unless the given flag is set, then emits the flag.
 */
public final class RecordingUsageCheck implements Func1<Boolean, Single<Boolean>> {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final RecordingUsageCheck INSTANCE = new RecordingUsageCheck();

    @Override
    public Single<Boolean> call(Boolean usageLoaded) {
        // errors while loading the usage summary are ignored.
        Completable usageLoad = usageLoaded ? Completable.complete() : RecordingManager.INSTANCE.loadRecordingUsageSummary()
                .onErrorComplete();
        // A true flag skips the load. Either way, the same flag is emitted after the Completable
        // ends.
        return usageLoad.andThen(Single.just(usageLoaded));
    }
}
