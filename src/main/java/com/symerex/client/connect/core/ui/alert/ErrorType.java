/*
 * Pairs each error kind with two string resource ids, a title and a message, fixed at
 * construction; the public fields and their getters return the same values.
 */
package com.symerex.client.connect.core.ui.alert;

import com.sparklight.tv.platform.R;

/**
 * The kinds of error the app reports to the user. Each carries the dictionary texts an
 * ErrorDialog shows for it when the caller sets no title or message of its own.
 */
public enum ErrorType {
    /**
     * Each constant gives the title resource first and the message resource second, matching the
     * constructor's parameter order.
     */
    NETWORK_ERROR(R.string.errordialog_network_title, R.string.errordialog_network_message),
    AUTHENTICATION_ERROR(R.string.errordialog_authentication_title, R.string.errordialog_authentication_message),
    GENERIC_ERROR(R.string.errordialog_generic_title, R.string.errordialog_generic_message),
    SERVER_ERROR(R.string.errordialog_server_title, R.string.errordialog_server_message),
    DATA_ERROR(R.string.errordialog_data_title, R.string.errordialog_data_message),
    DEEPLINK_ERROR(R.string.errordialog_deeplink_title, R.string.errordialog_deeplink_message),
    CHANNELS_NOT_FOUND_ERROR(R.string.errordialog_channels_not_found_title, R.string.errordialog_channels_not_found_message),
    SUBSCRIPTION_REQUIRED_ERROR(R.string.errordialog_subscription_required_title, R.string.errordialog_subscription_required_message);

    /** Default title (string resource). */
    public final int titleRes;
    /** Default message (string resource). */
    public final int messageRes;

    ErrorType(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getMessageRes() {
        return messageRes;
    }
}
