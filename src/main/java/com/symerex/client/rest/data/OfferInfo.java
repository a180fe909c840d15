package com.symerex.client.rest.data;

import java.io.Serializable;

/**
 * An offer a channel is sold in, as the guide service lists it; the app reads no field of it.
 */
public class OfferInfo implements Serializable {
}
