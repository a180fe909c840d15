/*
 * Shows a network's detail page. It reads the network id, display name and optional screen
 * configuration from the launching intent's data URI and shows the name. It then hosts a
 * FeaturedNetworkFragment that gets the id and configuration as arguments. When loadImage is
 * called, the logo is fetched through FrescoImage, and once the final image is set the text label
 * gives way to the logo. refreshUI passes a message on to every hosted BaseFragment.
 */
package com.symerex.client.connect.mobile.details

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.client.platform.ui.BaseFragment
import app.media.client.main.screens.SettingsBaseActivity
import app.connect.common.ui.base.listeners.DetailsListener
import app.media.client.main.core.ui.dialogs.ErrorDialog
import app.core.util.ImageLoadListener
import app.util.StringUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.util.FrescoImage
import com.symerex.client.connect.mobile.FeaturedNetworkFragment
import com.symerex.client.rest.data.ImageData
import com.sparklight.tv.platform.R

/**
 * This is activity for details page.
 */
class NetworkDetailsActivity : SettingsBaseActivity() {

    private lateinit var networkIcon: ImageView
    private lateinit var networkName: TextView

    /**
     * Call only after onCreate has bound both views, because the listener reads networkName and
     * writes networkIcon.
     */
    fun loadImage(contentData: ContentData) {
        val imageData = ImageData(contentData.thumbnailId, contentData
                .thumbnailFormat, "thumbnail")

        FrescoImage.Builder(networkIcon)
                .sizeIntRes(R.integer.logo_width, R.integer.logo_height)
                .source(imageData)
                .listener(object : ImageLoadListener {
                    override fun onSubmit(imageId: String?, imageInfo: Any?) {
                        // Do Nothing
                    }

                    // The logo takes over the name as its accessibility label, and the text label
                    // is hidden so the name is not shown twice.
                    override fun onFinalImageSet(imageId: String?, imageInfo: Any?, anim: Animatable?) {
                        networkIcon.contentDescription = networkName.text
                        networkName.visibility = View.GONE
                    }
                })
                .load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_featured_child_page)
        // Both lateinit views are bound here, before anything reads them.
        networkIcon = findViewById(R.id.network_logo)
        networkName = findViewById(R.id.item_name)

        setupToolbar()
        mToolbar.title = ""

        val info = parseNetworkInfo()

        networkName.text = info.networkDisplayName
        networkName.contentDescription = info.networkDisplayName

        networkName.requestFocus()

        val bundle = Bundle().apply {
            // Set 'Network ID'
            putString(FeaturedNetworkFragment.ARG_NETWORK, info.networkId)
            // The configuration key is added only when non-empty, so the fragment sees no key
            // rather than an empty string.
            if (info.screenConfig.isNotEmpty()) {
                // Set 'Screen Config' for the page within the network
                putString(FeaturedNetworkFragment.ARG_SCREEN_CONFIG, info.screenConfig)
            }
        }

        val fragment = FeaturedNetworkFragment(DetailsListener(this)).apply {
            arguments = bundle
        }

        // Replaces the page the fragment manager restored when the activity is recreated.
        supportFragmentManager.beginTransaction()
            .replace(R.id.featured_child_container, fragment, "")
            .commit()
    }

    /**
     * Each fragment that is not a BaseFragment is skipped by the safe cast.
     */
    override fun refreshUI(message: String) {
        supportFragmentManager.fragments.forEach {
            (it as? BaseFragment)?.refreshUI(message)
        }
    }

    override fun getOnErrorListener(): ErrorDialog.OnErrorListener? {
        return null
    }

    override fun getScreenName() = "DetailPage/Network"

    /**
     * NetworkInfo parsed from Application Intent Uri
     */
    data class NetworkInfo(
        val networkId: String,
        val networkDisplayName: String,
        val screenConfig: String = ""
    )

    /**
     * Helper to retrieve Network Info from Intent Data Uri
     */
    private fun parseNetworkInfo(): NetworkInfo {
        var name = ""
        var networkId = ""
        var screenConfig = ""

        /**
         * Without URI data, all three values stay empty strings.
         */
        intent.data?.let { data ->
            networkId = StringUtils.parsePathSegments(data.pathSegments).let { list ->
                if (StringUtils.isValid(list)) list[list.size - 1] else ""
            }

            // Query parameters are read only on hierarchical URIs, because Uri.getQueryParameter
            // throws on opaque ones. A missing display name falls back to the network id.
            if (data.isHierarchical) {
                name = data.getQueryParameter("itemDisplayName") ?: networkId
                screenConfig = data.getQueryParameter("screenConfiguration") ?: ""
            }
        }

        return NetworkInfo(networkId, name, screenConfig)
    }
}
