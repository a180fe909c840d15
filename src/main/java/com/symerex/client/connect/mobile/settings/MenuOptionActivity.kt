/*
 * Opens a top-level settings section, such as device info, parental controls, legal or help,
 * according to the encoded path of the launch URI. Each known path is read from the client
 * dictionary. A match records the fragment's screen name, sets the toolbar title and its
 * accessibility description, and replaces the container. refreshUI runs the selection again.
 */
package com.symerex.client.connect.mobile.settings

import android.os.Bundle
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.mobile.parental.ParentalControlOptionFragment
import com.sparklight.tv.platform.R
import app.media.client.main.core.ui.dialogs.ErrorDialog
import app.media.client.main.screens.SettingsBaseActivity

class MenuOptionActivity : SettingsBaseActivity() {
    override fun getScreenName(): String {
        // Returns the value that showFragmentForPath last copied from the chosen fragment.
        return screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_fragment_container)
        showFragmentForPath()
    }

    override fun refreshUI(action: String?) {
        showFragmentForPath()
    }

    override fun getOnErrorListener(): ErrorDialog.OnErrorListener? {
        return null
    }

    fun showFragmentForPath() {
        val clientDictionary = AppManager.getDependencyProvider().provideClientDictionary()

        val pathInput = intent?.data?.encodedPath
        // The path is compared for equality with each dictionary string in order; the first match
        // wins, and no match gives null.
        val fragmentDetails = when (pathInput) {
            clientDictionary.getString(R.string.path_device_info) -> {
                val fragment = AboutFragment()
                // Read right after construction, before the fragment has a view, so the value must
                // not depend on the view.
                screenName = fragment.screenName

                R.string.device_info to fragment
            }

            clientDictionary.getString(R.string.path_parental_control) -> {
                val fragment = ParentalControlOptionFragment()
                screenName = fragment.screenName
                R.string.parental_controls_text to fragment
            }


            clientDictionary.getString(R.string.path_legal) -> {
                val fragment = LegalOptionFragment()
                screenName = fragment.screenName
                R.string.legal_text to fragment
            }
            clientDictionary.getString(R.string.path_help) -> {
                val fragment = HelpFragment()
                screenName = fragment.screenName
                R.string.help_text to fragment
            }
            else -> null
        }

        fragmentDetails?.let {
            val (title, fragment) = it
            setupToolbar()
            val dictionary = AppManager.getDependencyProvider().provideClientDictionary()
            val titleString = dictionary.getString(title)
            // The title followed by a space and the heading suffix; for example, "Legal" and
            // "heading" give "Legal heading".
            val titleAccessibility = "$titleString " + dictionary.getString(R.string.accessibility_heading)
            supportActionBar?.apply {
                setDisplayUseLogoEnabled(true)
                setTitle(titleString)
                // Guarded so that a toolbar with no children is left untouched; only the first
                // child gets the description.
                if (mToolbar.childCount > 0) {
                    mToolbar.getChildAt(0).contentDescription = titleAccessibility
                }
            }
            // As elsewhere, commitAllowingStateLoss does not fail after the state is saved, but
            // the replacement may not survive a restore.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
        }
    }

}
