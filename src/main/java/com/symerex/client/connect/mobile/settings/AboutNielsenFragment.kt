/*
 * Loads the Nielsen opt-out URL in the base web view and shows an "Invalid URL" dialog when the
 * page becomes visible while that URL fails StringUtils.isValid.
 */
package com.symerex.client.connect.mobile.settings

import android.os.Bundle
import com.symerex.client.connect.mobile.webview.BaseWebFragment
import com.sparklight.tv.platform.R
import common.client.app.core.services.analytics.nielsen.NielsenProxy
import app.ui.dialog.MessageDialog
import app.util.StringUtils

class AboutNielsenFragment : BaseWebFragment() {
    /**
     * Read once at construction, so a later change in the proxy's URL is not seen by this
     * instance.
     */
    var mAboutNielsenUrl: String? = null

    init {
        mAboutNielsenUrl = NielsenProxy.getInstance().getOptOutURL()
    }

    override fun getWebViewArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString(BaseWebFragment.ARG_WEB_VIEW_URL, mAboutNielsenUrl)
        return bundle
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The dialog appears on every switch to visible while the URL stays invalid.
        if (isVisibleToUser && !StringUtils.isValid(mAboutNielsenUrl)) {
            MessageDialog.ConfirmationDialogBuilder().title(R.string.about_nielsen)
                .message("Invalid URL").zoomableButton(true).show()
        }
    }

    override fun getScreenName(): String? {
        return "Settings/Legal/About Nielsen"
    }

    override fun refreshUI(action: String?) {}
}
