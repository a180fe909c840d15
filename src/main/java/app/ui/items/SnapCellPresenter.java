package app.ui.items;

/**
 * The cell of a landscape snap-scroll pager row: a landscape cell.
 */
public class SnapCellPresenter extends LandscapeCellPresenter {
}
