package app.adapters;

/**
 * The screen that hosts a details list: rows report taps on their actions to it.
 */
public interface ActionListener {

    /**
     * A row action was tapped: 1 back to the series, 2 an episode picked (or its actions sheet),
     * 3 a season picked, 4 the info overlay, 5 play; data is the item the action is for.
     */
    void onItemClicked(int actionId, Object data);

    /** The info row's views exist, so the screen may lay out around them. */
    void onInfoModuleViewsReady();
}
