/*
 * Maps adapter delegates to integer view types and back. getViewType hands out consecutive numbers
 * in order of first use and stores each delegate at the index equal to its number, so
 * getPresenterForViewType can look a type up directly. getPresenter ignores the item and gives the
 * one shared delegate.
 */
package app.ui.adapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.AdapterDelegate;

/**
 * Chooses the delegate of a list's items and gives each delegate instance its own view type, so
 * a holder is only ever rebound by the delegate that created it (modules keep state of their
 * own, such as their inner adapter).
 */
public class PresenterSelector {

    /** The delegate of every item; null when the items bring their own (ContentAdapter). */
    public final AdapterDelegate presenter;

    /**
     * Keyed by identity rather than equals, so two equal but distinct delegate instances still get
     * separate view types.
     */
    public final Map<AdapterDelegate, Integer> viewTypes = new IdentityHashMap<>();
    public final List<AdapterDelegate> presenters = new ArrayList<>();

    public PresenterSelector(AdapterDelegate presenter) {
        this.presenter = presenter;
    }

    public AdapterDelegate getPresenter(Object item) {
        return presenter;
    }

    /** The view type of a delegate instance, assigned on first use. */
    public int getViewType(AdapterDelegate delegate) {
        Integer viewType = viewTypes.get(delegate);
        if (viewType == null) {
            // The next free type is the list's size. For example, A first gets 0, B then gets 1,
            // and asking for A again returns its stored 0.
            viewType = presenters.size();
            presenters.add(delegate);
            viewTypes.put(delegate, viewType);
        }
        return viewType;
    }

    public AdapterDelegate getPresenterForViewType(int viewType) {
        // A type that getViewType never handed out falls outside the list, and List.get throws.
        return presenters.get(viewType);
    }
}
