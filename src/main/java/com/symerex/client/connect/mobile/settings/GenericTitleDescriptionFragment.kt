/*
 * Inflates a title and description layout and fills the description from the client dictionary
 * when the "screen_name_argument_key" argument equals "screen_accessibility_statement". The same
 * key also selects the screen name.
 */
package com.symerex.client.connect.mobile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symerex.client.connect.core.AppManager
import com.sparklight.tv.platform.R
import app.common.client.platform.ui.BaseFragment

/**
 * Shows a description text chosen by the screen key argument.
 * Supported screen key: "screen_accessibility_statement"
 */
class GenericTitleDescriptionFragment : BaseFragment() {
    /**
     * Assigned only in onViewCreated and only when arguments are present; a missing key gives "".
     */
    private lateinit var screenNameKey: String

    override fun getScreenName(): String? {
        // Any key other than the accessibility one falls back to the class's simple name.
        return if (screenNameKey == "screen_accessibility_statement") {
            "Settings/Legal/Accessibility Statement"
        } else {
            javaClass.simpleName
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_title_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val descriptionText = view.findViewById<TextView>(R.id.description_text)
        val clientDictionary = AppManager.getDependencyProvider().provideClientDictionary()
        // Stays null for any other key or when arguments are null, which leaves the description
        // empty.
        var descriptionStr: String? = null

        arguments?.apply {
            screenNameKey = getString("screen_name_argument_key") ?: ""

            if (screenNameKey == "screen_accessibility_statement") {
                descriptionStr = clientDictionary.getString(R.string.accessibility_statement_message)
            }
        }

        descriptionText.text = descriptionStr
    }

    override fun refreshUI(action: String?) {}

}
