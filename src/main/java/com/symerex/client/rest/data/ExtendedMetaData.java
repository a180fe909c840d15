package com.symerex.client.rest.data;

import java.io.Serializable;

/**
 * An extra name/value attribute of a channel as the guide service lists it; the app reads no field of it.
 */
public class ExtendedMetaData implements Serializable {
}
