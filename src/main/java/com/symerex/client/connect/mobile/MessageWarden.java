package com.symerex.client.connect.mobile;

/**
 * Created once by WardenInitTask, the first start-up step; MobileAppManager.getWarden() returns
 * it from then on.
 */
public class MessageWarden {
}
