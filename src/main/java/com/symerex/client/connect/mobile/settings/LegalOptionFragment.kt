/*
 * Builds the legal menu. Each option and its separator are shown or removed together, based on one
 * feature flag or one client config boolean. The privacy policy entry is underlined. Every option
 * shares this fragment as its click listener, and onClick maps the tapped view's id to a
 * ClientInfo destination opened through Navigator.
 */
package com.symerex.client.connect.mobile.settings

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symerex.client.connect.core.featureflags.FeatureFlags
import com.symerex.client.connect.core.ui.LocalizedTextView
import com.sparklight.tv.platform.R
import app.tv.client.common.core.ClientConfigProvider
import app.media.client.main.core.navigation.ClientInfo
import app.media.client.main.core.navigation.Navigator
import app.common.client.platform.ui.BaseFragment

class LegalOptionFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_legal_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup uses ?.apply, so an id missing from the layout is skipped instead of
        // throwing.
        requireView().findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_dns)?.apply {
            setViewVisible(this, FeatureFlags.enableDoNotSellPersonalInformation)
        }
        requireView().findViewById<View>(R.id.mobile_legal_menu_option_dns_separator)?.apply {
            setViewVisible(this, FeatureFlags.enableDoNotSellPersonalInformation)
        }

        requireView().findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_privacy_center)?.apply {
            setViewVisible(this, FeatureFlags.enablePrivacyCenter)
        }
        requireView().findViewById<View>(R.id.mobile_legal_menu_option_privacy_center_separator)?.apply {
            setViewVisible(this, FeatureFlags.enablePrivacyCenter)
        }

        requireView().findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_accessibility_statement)?.apply {
            setViewVisible(this, FeatureFlags.enableAccessibilityStatement)
        }

        requireView().findViewById<View>(R.id.mobile_legal_menu_option_accessibility_statement_separator)?.apply {
            setViewVisible(this, FeatureFlags.enableAccessibilityStatement)
        }

        requireView().findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_about_nielsen)?.apply {
            // Read from the client config separately for the option and for its separator; both
            // use the same key, so they stay in step as long as the value does not change between
            // the two reads.
            setViewVisible(this, ClientConfigProvider.getClientConfig().getBoolean("enable_nielsen_logging"))
        }
        requireView().findViewById<View>(R.id.mobile_legal_menu_option_about_nielsen_separator)?.apply {
            setViewVisible(this, ClientConfigProvider.getClientConfig().getBoolean("enable_nielsen_logging"))
        }

        requireView().findViewById<TextView>(R.id.mobile_legal_menu_option_privacy_policy_text)?.apply {
            // Underlined as a link; the flags set by the layout stay.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // Looks up the same view as the underline step above, now as a LocalizedTextView, to set
        // its visibility.
        requireView().findViewById<LocalizedTextView>(R.id.mobile_legal_menu_option_privacy_policy_text)?.apply {
            setViewVisible(this, FeatureFlags.enablePrivacyPolicy)
        }
        requireView().findViewById<View>(R.id.mobile_legal_menu_option_privacy_policy_separator)?.apply {
            setViewVisible(this, FeatureFlags.enablePrivacyPolicy)
        }

        // Listeners are attached even to hidden options. A view set to GONE takes no touches, so
        // only the visible options can be clicked.
        requireView().findViewById<TextView>(R.id.mobile_legal_menu_option_privacy_policy_text)?.apply {
            setOnClickListener(this@LegalOptionFragment)
        }
        requireView().findViewById<TextView>(R.id.mobile_legal_menu_option_terms_condition)?.apply {
            setOnClickListener(this@LegalOptionFragment)
        }
        requireView().findViewById<TextView>(R.id.mobile_legal_menu_option_about_nielsen)?.apply {
            setOnClickListener(this@LegalOptionFragment)
        }
        requireView().findViewById<TextView>(R.id.mobile_legal_menu_option_dns)?.apply {
            setOnClickListener(this@LegalOptionFragment)
        }
        requireView().findViewById<TextView>(R.id.mobile_legal_menu_option_privacy_center)?.apply {
            setOnClickListener(this@LegalOptionFragment)
        }
        requireView().findViewById<TextView>(R.id.mobile_legal_menu_option_accessibility_statement)?.apply {
            setOnClickListener(this@LegalOptionFragment)
        }
    }

    /**
     * GONE, not INVISIBLE, so hidden options and separators take up no space in the menu.
     */
    private fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A null view, or an id not listed here, does nothing. Each match hands the current activity
     * to Navigator, together with the matching destination.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mobile_legal_menu_option_about_nielsen -> Navigator.goTo(activity, ClientInfo.getAboutNielsenMeasurement())
            R.id.mobile_legal_menu_option_terms_condition -> Navigator.goTo(activity, ClientInfo.getTermsOfService())
            R.id.mobile_legal_menu_option_privacy_policy_text -> Navigator.goTo(activity, ClientInfo.getPrivacyPolicy())
            R.id.mobile_legal_menu_option_dns -> Navigator.goTo(activity, ClientInfo.getDoNotSellPersonalInformation())
            R.id.mobile_legal_menu_option_privacy_center -> Navigator.goTo(activity, ClientInfo.getPrivacyCenter())
            R.id.mobile_legal_menu_option_accessibility_statement -> Navigator.goTo(activity, ClientInfo.getAccessibilityStatement())
        }
    }

    /**
     * A constant, so MenuOptionActivity can read it right after construction, before any view
     * exists.
     */
    override fun getScreenName(): String {
        return "Settings/Legal"
    }

    /**
     * Nothing to refresh: visibility is decided once, in onViewCreated.
     */
    override fun refreshUI(action: String) {
        // no Op
    }

}
