package com.symerex.client.connect.core.datasources;

import java.io.Serializable;

/**
 * An item of the catalogue as the app shows it: a movie, series, episode, channel, programme,
 * recording or network. It travels in intents, so it is Serializable.
 */
public class ContentData implements Serializable {
}
