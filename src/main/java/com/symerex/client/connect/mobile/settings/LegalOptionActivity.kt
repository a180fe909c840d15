/*
 * Opens one legal page according to the encoded path of the URI the activity was launched with.
 * Each known path is read from the client dictionary, and each is paired with a toolbar title and
 * a fragment. A match sets the toolbar title, records the fragment in currentFragment and puts it
 * in the container. getScreenName reports that fragment's name, and refreshUI runs the same
 * selection again.
 */
package com.symerex.client.connect.mobile.settings

import android.os.Bundle
import com.symerex.client.connect.core.AppManager
import com.sparklight.tv.platform.R
import app.media.client.main.core.ui.dialogs.ErrorDialog
import app.common.client.platform.ui.BaseFragment
import app.media.client.main.screens.SettingsBaseActivity

class LegalOptionActivity : SettingsBaseActivity() {

    /**
     * Set only when the path matches; while it is null, getScreenName returns the activity's class
     * name.
     */
    var currentFragment: BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_fragment_container)
        showFragmentForPath()
    }

    override fun getScreenName(): String {
        return currentFragment?.screenName ?: LegalOptionActivity::class.java.simpleName
    }

    override fun refreshUI(action: String?) {
        // Builds a new fragment instance and replaces the current one, so any state held by the
        // current fragment is not carried over.
        showFragmentForPath()
    }

    override fun getOnErrorListener(): ErrorDialog.OnErrorListener? {
        return null
    }

    /**
     * The argument key must be the one GenericWebFragment.onCreateView reads.
     */
    fun createGenericFragment(screenKey: String): GenericWebFragment {
        return GenericWebFragment().apply {
            val bundle = Bundle()
            bundle.putString("screen_name_argument_key", screenKey)
            arguments = bundle
        }
    }

    fun showFragmentForPath() {
        val clientDictionary = AppManager.getDependencyProvider().provideClientDictionary()

        // Null when the intent has no data URI. The branches below are checked in order, and the
        // first path that matches wins.
        val pathInput = intent?.data?.encodedPath
        val fragmentDetails = when {
            pathInput == clientDictionary.getString(R.string.path_about_nielsen_measurement) ->
                R.string.about_nielsen to AboutNielsenFragment()
            pathInput == clientDictionary.getString(R.string.path_terms_of_service) -> {
                // Looked up by string key, not by resource id. If the value is null or empty, the
                // local TermsFragment is shown; any other value opens the web page, which loads
                // R.string.terms_of_service_url.
                val onDemandLink = AppManager.getDependencyProvider().provideClientDictionary().getString("terms_of_service_url")


                if(onDemandLink.isNullOrEmpty())
                    R.string.terms_of_service to TermsFragment()
                else
                    R.string.terms_of_service to createGenericFragment("screen_terms_and_condition")

            }
            pathInput == clientDictionary.getString(R.string.path_privacy_policy) ->  // inner web page
                R.string.privacy_policy to createGenericFragment("screen_privacy_policy")
            pathInput == clientDictionary.getString(R.string.path_dns_text) ->
                R.string.dns_personal_text to DnsFragment()
            pathInput == clientDictionary.getString(R.string.path_dns_link) ->  // inner web page
                R.string.dns_personal_text to DnsWebFragment()
            pathInput == clientDictionary.getString(R.string.path_privacy_center) ->
                R.string.privacy_center to createGenericFragment("screen_privacy_center")
            // Reuses the same argument key, but passes it to a title-and-description fragment
            // instead of a web fragment.
            pathInput == clientDictionary.getString(R.string.path_accessibility_statement) -> R.string.accessibility_statement to GenericTitleDescriptionFragment().apply {
                arguments = Bundle().apply {
                    putString("screen_name_argument_key", "screen_accessibility_statement")
                }
            }
            else -> null
        }

        // When no path matches, nothing happens: the toolbar stays as it is and the container
        // keeps its previous content.
        fragmentDetails?.let {
            val (title, fragment) = it
            setupToolbar()
            supportActionBar?.apply {
                setDisplayUseLogoEnabled(true)
                setTitle(AppManager.getDependencyProvider().provideClientDictionary().getString(title))
            }
            currentFragment = fragment
            // commitAllowingStateLoss lets the replace go ahead even after the activity's state
            // has been saved, but then the change may not survive a restore.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
        }
    }
}
