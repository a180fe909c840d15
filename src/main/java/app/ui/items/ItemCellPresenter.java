package app.ui.items;

/**
 * The cell of a landscape free-scroll row: a landscape cell.
 */
public class ItemCellPresenter extends LandscapeCellPresenter {
}
