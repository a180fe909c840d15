/*
 * Pairs a row's data with its own delegate, so the rows of one list can each carry a different
 * presenter.
 */
package app.ui.content;

import app.adapter.AdapterDelegate;

/**
 * One row of a ContentAdapter: the row's data and the delegate that presents it.
 *
 * @param <T> the data type
 */
public class ContentItem<T> {

    public final T data;
    /**
     * Accepts T or any supertype of it, so a delegate written for a wider data type can present
     * this row.
     */
    public final AdapterDelegate<? super T, ?> presenter;

    public ContentItem(T data, AdapterDelegate<? super T, ?> presenter) {
        this.data = data;
        this.presenter = presenter;
    }

    public T getData() {
        return data;
    }

    public AdapterDelegate getPresenter() {
        return presenter;
    }
}
