/*
 * Acts as the emitter action of a Single: subscribing shows the PIN entry dialog on the resolver
 * host's activity, and DialogManager answers through the emitter it is given.
 */
package app.playback.startup;

import app.dialogs.DialogManager;
import rx.SingleEmitter;
import rx.functions.Action1;

/** Shows the parental PIN dialog on the resolver's screen; the emitter gets true for the right PIN, false on cancel. */
public final class ParentalPinPrompt implements Action1<SingleEmitter<Boolean>> {

    public final ParentalPinResolver resolver;
    public final String resolverId;

    public ParentalPinPrompt(ParentalPinResolver resolver, String resolverId) {
        this.resolver = resolver;
        this.resolverId = resolverId;
    }

    @Override
    public void call(SingleEmitter<Boolean> emitter) {
        // Each subscription opens a new dialog.
        DialogManager.getInstance().showPinEntryDialog(resolver.host.getActivity(), emitter);
    }
}
