/*
 * Wraps a call to release on the given EpgDataLoader as an RxJava Action0, so the release runs
 * each time the action is invoked.
 */
package app.channel.model;

import rx.functions.Action0;

public final class ReleaseAction implements Action0 {

    public final EpgDataLoader epgDataLoader;

    public ReleaseAction(EpgDataLoader epgDataLoader) {
        this.epgDataLoader = epgDataLoader;
    }

    @Override
    public void call() {
        epgDataLoader.release();
    }
}
