/*
 * Adapts a list of ContentItem rows to CellListAdapter by answering each per-position query from
 * the row itself: its data, the delegate that draws it and its ItemContext.
 */
package app.client.shared.connect.ui.content;

import android.app.Activity;

import java.util.List;

import app.adapter.AdapterDelegate;
import app.core.modules.ItemContext;
import app.tv.client.common.core.model.module.ModuleModel;
import app.ui.adapter.CellListAdapter;
import app.ui.adapter.PresenterSelector;
import app.ui.content.ContentItem;
import app.ui.module.BaseModule;

/**
 * The adapter of a screen's rows: each ContentItem brings its data and its own delegate. The list
 * is kept by reference; the screen changes it and notifies the adapter.
 *
 * @param <T> the row type
 */
public class ContentAdapter<T extends ContentItem> extends CellListAdapter {

    public ContentAdapter(List<T> items, Activity activity) {
        super(items, activity);
        // No common delegate: the selector only numbers the rows' delegates.
        this.presenterSelector = new PresenterSelector(null);
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // The cast holds because the constructor only accepts a List<T>, as long as nothing else
        // is put into that list.
        return (T) items.get(position);
    }

    @Override
    protected Object dataAt(int position) {
        return getItem(position).getData();
    }

    @Override
    protected AdapterDelegate presenterAt(int position) {
        return getItem(position).getPresenter();
    }

    /** Each row is a module row at its own position. */
    @Override
    protected ItemContext contextFor(int position) {
        Object data = dataAt(position);
        // Data that is not a ModuleModel still gets a context, one that carries only its position
        // and a null model.
        return new BaseModule.ModuleViewHolder(position, data instanceof ModuleModel ? (ModuleModel) data : null);
    }
}
