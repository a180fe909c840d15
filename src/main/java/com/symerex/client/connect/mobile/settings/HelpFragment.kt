/*
 * Shows a static help screen: it inflates the help layout and fills its title and message with
 * text looked up in the client dictionary.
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

class HelpFragment: BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = inflater.inflate(R.layout.fragment_help, container, false)
        // Both texts come from the dictionary rather than straight from resources, so whatever the
        // dictionary returns for these ids is what is shown.
        val clientDictionary = AppManager.getDependencyProvider().provideClientDictionary()
        rootView.findViewById<TextView>(R.id.help_title).setText(clientDictionary.getString(R.string.help_title))
        rootView.findViewById<TextView>(R.id.help_message).setText(clientDictionary.getString(R.string.help_message))
        return rootView
    }

    override fun getScreenName(): String? {
       // A fixed name, so it can be read before any view exists.
       return "Help"
    }

    override fun refreshUI(action: String?) {

    }

}
