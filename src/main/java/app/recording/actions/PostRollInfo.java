/*
 * Carries the selected post-roll, in minutes, between the picker and its caller; every instance
 * offers the same shared OPTIONS array. A selection outside OPTIONS is kept as given, and then no
 * picker row is marked.
 */
package app.recording.actions;

/**
 * The extra time recorded after a programme's end (the "post-roll"), in minutes: the choices the
 * picker offers and the one selected.
 */
public class PostRollInfo {

    /** The choices, in minutes. */
    public static final int[] OPTIONS = {0, 5, 15, 30, 60};

    public int selectedPostRoll;

    public PostRollInfo(int current) {
        this.selectedPostRoll = current;
    }

    public int getSelectedPostRoll() {
        return selectedPostRoll;
    }

    public void setSelectedPostRoll(int minutes) {
        this.selectedPostRoll = minutes;
    }

    public int[] getOptions() {
        return OPTIONS;
    }
}
