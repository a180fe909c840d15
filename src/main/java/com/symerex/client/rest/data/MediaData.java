package com.symerex.client.rest.data;

import java.io.Serializable;

/**
 * A stream of a channel as the guide service lists it; the app reads no field of it.
 */
public class MediaData implements Serializable {
}
