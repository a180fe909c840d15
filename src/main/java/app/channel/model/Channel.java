package app.channel.model;

/**
 * A channel of the line-up.
 */
public class Channel {

    public String id;

    public String getId() {
        return id;
    }
}
