/*
 * Reads a featured service's offer IDs, display name, reference ID and screen configuration from
 * the query parameters of the intent's data URI. It shows the name in a focused text view and
 * hands all four values to a FeaturedServiceFragment placed in the container. onCreate sets the
 * layout, view and toolbar before calling init, and refreshUI reruns init on ACTION_DMA_UPDATE.
 */
package com.symerex.client.connect.mobile.service

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.sparklight.tv.platform.R
import common.client.app.core.services.query.QueryParams
import app.media.client.main.core.ui.dialogs.ErrorDialog
import app.media.client.main.screens.SettingsBaseActivity

class FeaturedServiceActivity : SettingsBaseActivity() {

    /**
     * Set in onCreate before init runs, because init writes the title and focus to it.
     */
    private lateinit var serviceName: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_featured_child_page)

        serviceName = findViewById(R.id.item_name)

        setupToolbar()
        // The toolbar title is emptied, so the service name appears only in serviceName.
        supportActionBar?.title = ""
        init()
    }

    fun init() {
        val intentUri: Uri? = intent.data
        // All-empty defaults cover a missing URI or an opaque one such as a mailto: URI, whose
        // getQueryParameter throws.
        var serviceInfo = ServiceInfo("", "", "", "")

        if (intentUri != null && intentUri.isHierarchical) {
            // Each absent parameter becomes "", e.g. "?itemDisplayName=Sports&offer_ids=1,2" gives
            // an empty reference ID and screen config.
            serviceInfo = ServiceInfo(
                intentUri.getQueryParameter("offer_ids") ?: "",
                intentUri.getQueryParameter("itemDisplayName") ?: "",
                intentUri.getQueryParameter(QueryParams.ID) ?: "",
                intentUri.getQueryParameter("screenConfiguration") ?: ""
            )
        }

        this.serviceName.text = serviceInfo.serviceTitle
        this.serviceName.contentDescription = serviceInfo.serviceTitle
        this.serviceName.requestFocus()

        val bundle = Bundle()
        bundle.putString(FeaturedServiceFragment.ARG_OFFER_IDS, serviceInfo.serviceOfferIds)
        bundle.putString(FeaturedServiceFragment.ARG_TITLE, serviceInfo.serviceTitle)
        bundle.putString(FeaturedServiceFragment.ARG_REF_ID, serviceInfo.serviceRefId)

        // Unlike the other three values, which are always put even when empty, the screen config
        // is put only when non-empty, so the fragment then finds no key at all.
        if (serviceInfo.screenConfig.isNotEmpty()) {
            bundle.putString(FeaturedServiceFragment.ARG_SCREEN_CONFIG, serviceInfo.screenConfig)
        }

        val featuredServiceFragment = FeaturedServiceFragment()
        featuredServiceFragment.arguments = bundle
        // Each call replaces the fragment in the container: refreshUI calls init again on a DMA
        // update, and a recreated activity has the restored one.
        supportFragmentManager.beginTransaction().replace(R.id.featured_child_container, featuredServiceFragment, "")
            .commit()
    }

    override fun getOnErrorListener(): ErrorDialog.OnErrorListener? {
        return null
    }

    override fun getScreenName(): String {
        return "Service Page"
    }

    /**
     * Any other action leaves the page unchanged.
     */
    override fun refreshUI(action: String?) {
        if (SettingsBaseActivity.ACTION_DMA_UPDATE == action) {
            this.init()
        }
    }

    /**
     * Field order matches the order init passes offer_ids, itemDisplayName, ID and
     * screenConfiguration.
     */
    data class ServiceInfo(
        val serviceOfferIds: String,
        val serviceTitle: String,
        val serviceRefId: String,
        val screenConfig: String
    )
}
