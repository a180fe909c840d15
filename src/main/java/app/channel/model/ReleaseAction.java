package app.channel.model;

import rx.functions.Action0;

/**
 * Lets a release of the EpgDataLoader run as an Rx Action0.
 */
public final class ReleaseAction implements Action0 {

    public final EpgDataLoader controller;

    public ReleaseAction(EpgDataLoader controller) {
        this.controller = controller;
    }

    @Override
    public void call() {
        controller.release();
    }
}
