/*
 * Opens the Do Not Sell learn-more link, taken from the client dictionary, in the base web view.
 */
package com.symerex.client.connect.mobile.settings

import android.os.Bundle
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.mobile.webview.BaseWebFragment
import com.sparklight.tv.platform.R
import app.core.config.dictionary.ClientDictionary

/**
 * Do Not Sell (DNS) web view page
 */
class DnsWebFragment : BaseWebFragment() {
    override fun getWebViewArguments(): Bundle {
        val bundle = Bundle()
        // The link is looked up on every call, so a changed dictionary value is used the next time
        // arguments are built.
        val clientDictionary: ClientDictionary = AppManager.getDependencyProvider().provideClientDictionary()
        bundle.putString(BaseWebFragment.ARG_WEB_VIEW_URL, clientDictionary.getString(R.string.dns_learn_more_link))
        return bundle
    }

    override fun getScreenName(): String? {
        return "Do Not Sell"
    }

    override fun refreshUI(action: String?) {}

}
