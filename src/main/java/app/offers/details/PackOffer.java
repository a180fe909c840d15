/*
 * Wraps a vending Offer with an optional promotional tile and pulls three link-out values out of
 * the tile's extended metadata by field name: package name, open URL and install URL. The values
 * start empty and stay empty when the tile, its metadata list or a matching field is missing. When
 * a field name repeats, the last value wins. hasLinkout reports whether any of the three passes
 * StringUtils.isValid.
 */
package app.offers.details;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.ExtendedMetadata;

import java.util.List;

import app.util.StringUtils;
import app.tv.client.vending.Offer;

public class PackOffer extends Offer {

    public static final String INSTALL_URL = "android_install_url";
    public static final String OPEN_URL = "android_open_url";
    public static final String PACKAGE_NAME = "android_app_id";

    public AggregatorTileListResponse.Tiles promotionalTile;

    public String packageName = "";
    public String openUrl = "";
    public String installUrl = "";

    public PackOffer(Offer offer, AggregatorTileListResponse.Tiles promotionalTile) {
        // The base offer is rebuilt from the source's offer details and purchase details rather
        // than keeping the source object.
        super(offer.getOfferDetails(), offer.getPurchasedDetails());
        this.promotionalTile = promotionalTile;

        final List<ExtendedMetadata> extendedProperties = promotionalTile != null
                ? promotionalTile.extended_metadata_attributes
                : null;

        if (extendedProperties != null) {
            for (ExtendedMetadata extendedMetadata : extendedProperties) {
                // Field names other than the three constants are skipped.
                switch (extendedMetadata.field_name) {
                    case OPEN_URL:
                        openUrl = extendedMetadata.field_value;
                        break;
                    case INSTALL_URL:
                        installUrl = extendedMetadata.field_value;
                        break;
                    case PACKAGE_NAME:
                        packageName = extendedMetadata.field_value;
                        break;
                }
            }
        }
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public AggregatorTileListResponse.Tiles getPromotionalTile() {
        return promotionalTile;
    }

    /**
     * True if even one of the three values is valid, e.g. only an install URL.
     */
    public boolean hasLinkout() {
        return StringUtils.isValid(getPackageName()) ||
                StringUtils.isValid(getOpenUrl()) ||
                StringUtils.isValid(getInstallUrl());
    }
}
