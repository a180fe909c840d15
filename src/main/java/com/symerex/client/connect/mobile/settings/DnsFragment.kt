/*
 * Do Not Sell settings screen whose local and global switches are backed by DnsValueHandler.
 * onCreateView fills dictionary texts and wires the switches, and onStart subscribes to the
 * handler's dnsSettings on the main thread, sending values to DnsSettingsAction and errors to
 * DnsSettingsErrorAction. The global switch stores every change, but only a user press applies it
 * through applyGlobalDNSSettings. onError resets both switches to the stored values and shows an
 * alert.
 */
package com.symerex.client.connect.mobile.settings

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.symerex.client.connect.core.AppManager
import com.sparklight.tv.platform.R
import app.core.DnsValueHandler
import common.client.app.core.services.helpers.DnsAlerts
import app.core.config.dictionary.ClientDictionary
import app.common.client.platform.ui.BaseFragment
import common.client.app.core.ui.settings.DnsSettingsAction
import common.client.app.core.ui.settings.DnsSettingsErrorAction
import common.client.app.core.ui.settings.LearnMoreClickListener
import common.client.app.core.ui.settings.LocalDnsCheckedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers

/**
 * Do Not Sell (DNS) settings page
 */
class DnsFragment : BaseFragment() {
    private lateinit var localDnsSwitch: Switch
    private lateinit var globalDnsSwitch: Switch

    /**
     * One handler, taken at construction, is shared by the listeners, onError and the onStart
     * subscription.
     */
    private val dnsValueHandler: DnsValueHandler = AppManager.getDependencyProvider().provideDnsValueHandler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dns, container, false)
        initClientValues(view)

        localDnsSwitch = view.findViewById(R.id.dns_local_switch)
        globalDnsSwitch = view.findViewById(R.id.dns_global_switch)

        localDnsSwitch.setOnCheckedChangeListener(LocalDnsCheckedListener(this))
        // This listener also fires on programmatic changes, such as onError and DnsSettingsAction.
        // The stored value is updated on every change.
        globalDnsSwitch.setOnCheckedChangeListener { button, isChecked ->
            dnsValueHandler.storeGlobalDNS(isChecked)

            // Turning global on forces local on, and this fires the local listener only if local
            // was off; turning global off leaves local as it is.
            if (isChecked) {
                localDnsSwitch.isChecked = true
            }

            // isPressed is true only for a touch, so programmatic changes such as the resets in
            // onError are stored but not applied again.
            if (button.isPressed) {
                // The stored value was written above and is not reverted here if applying fails;
                // the failure only shows the set_dns_error_message alert.
                MainScope().launch(Dispatchers.Main) {
                    try {
                        dnsValueHandler.applyGlobalDNSSettings(isChecked)
                    } catch (t: Throwable) {
                        DnsAlerts.showDnsErrorAlert(R.string.set_dns_error_message, t, dnsValueHandler)
                    }
                }
            }
        }

        return view
    }

    /**
     * Sets the texts of the views from the client dictionary
     */
    private fun initClientValues(view: View) {
        val clientDictionary: ClientDictionary = AppManager.getDependencyProvider().provideClientDictionary()

        val dnsTextView = view.findViewById<TextView>(R.id.dns_message)
        dnsTextView.text = clientDictionary.getString(R.string.dns_message)

        val learnMoreTextView = view.findViewById<TextView>(R.id.dns_learn_more_text)
        val dnsLearnMoreStr = SpannableString(clientDictionary.getString(R.string.dns_learn_more_text))
        // The underline covers the whole string, from 0 to its length.
        dnsLearnMoreStr.setSpan(UnderlineSpan(), 0, dnsLearnMoreStr.length, 0)
        learnMoreTextView.text = dnsLearnMoreStr
        learnMoreTextView.setOnClickListener(LearnMoreClickListener(this))
    }

    /**
     * Restores the switches to the stored values and shows the error alert
     */
    fun onError(e: Throwable) {
        // Each reset fires the change listeners if the state differs, so the global value is
        // stored again and can force local on.
        localDnsSwitch.isChecked = dnsValueHandler.isLocalDNSEnabled
        globalDnsSwitch.isChecked = dnsValueHandler.isGlobalDNSEnabled
        // This path uses get_dns_error_message, while a failed press uses set_dns_error_message.
        DnsAlerts.showDnsErrorAlert(R.string.get_dns_error_message, e, dnsValueHandler)
    }

    override fun onStart() {
        super.onStart()
        // A new subscription is made on every onStart.
        dnsValueHandler.dnsSettings
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DnsSettingsAction(this), DnsSettingsErrorAction(this))
    }

    override fun getScreenName(): String? {
        return "Do Not Sell"
    }

    override fun refreshUI(action: String?) {}

}
