package com.symerex.client.connect.core.log.event.browse;

/**
 * Analytics event: the user chose an item that opens its details page.
 */
public class DetailPageSelectionEvent {
}
