/*
 * Shows one web page inside the settings screens, chosen by a screen key passed in the fragment
 * arguments. onCreateView reads the key before the base class builds the view. getWebViewArguments
 * turns the key into a URL taken from the client dictionary, and getScreenName turns the same key
 * into a screen name. An unknown or missing key gives no URL and falls back to the class name.
 */
package com.symerex.client.connect.mobile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.mobile.webview.BaseWebFragment
import com.sparklight.tv.platform.R

class GenericWebFragment: BaseWebFragment() {
    /**
     * Null until onCreateView runs; a null key matches no branch below.
     */
    private var screenKey: String? = null

    override fun getWebViewArguments(): Bundle {
        val args = Bundle()
        // Only the three known keys add a URL; any other key, or null, returns an empty Bundle
        // with no ARG_WEB_VIEW_URL entry.
        when (screenKey) {
            "screen_privacy_policy" -> {
                args.putString(BaseWebFragment.ARG_WEB_VIEW_URL, AppManager.getDependencyProvider().provideClientDictionary().getString(R.string.privacy_policy_link_url))
            }
            "screen_terms_and_condition" -> {
                args.putString(BaseWebFragment.ARG_WEB_VIEW_URL, AppManager.getDependencyProvider().provideClientDictionary().getString(R.string.terms_of_service_url))
            }
            "screen_privacy_center" -> {
                args.putString(BaseWebFragment.ARG_WEB_VIEW_URL, AppManager.getDependencyProvider().provideClientDictionary().getString(R.string.privacy_center_url))
            }
        }
        return args
    }

    override fun getScreenName(): String {
        return when (screenKey) {
            "screen_terms_and_condition" -> {
                "Settings/Terms"
            }
            "screen_privacy_policy" -> {
                "Settings/Legal/Privacy Policy"
            }
            "screen_privacy_center" -> {
                "Settings/Legal/Privacy Center"
            }
            else -> {
                // Fallback for an unknown or null key, giving "GenericWebFragment".
                GenericWebFragment::class.java.simpleName
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before delegating to super, so the key is already set for any call the base makes
        // to getWebViewArguments or getScreenName while it builds the view. The key name must
        // match the one written by LegalOptionActivity.createGenericFragment.
        screenKey = arguments?.getString("screen_name_argument_key")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun refreshUI(action: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
