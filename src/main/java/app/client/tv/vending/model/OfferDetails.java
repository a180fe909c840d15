/*
 * Holds one offer as parsed from JSON, with fields named after the JSON keys and plain getters
 * over them. Being Serializable, it can be put in an Intent or Bundle.
 */
package app.client.tv.vending.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What the vending service sells (Gson, GET vending/offers): a pack of channels and content, or a
 * partner's service. Prices are decimal strings in the given currency; created_time is in seconds.
 */
public class OfferDetails implements Serializable {

    /**
     * Known values of the type field, which has no getter and is read directly.
     */
    public static final String TYPE_PACK = "pack";
    public static final String TYPE_SERVICE = "service";

    public String offer_id;
    public String name;
    public String type;
    public String description;
    public String thumbnail_id;
    public String thumbnail_formats;
    public List<String> skus;
    public String price;
    public String currency;
    public String duration;
    /**
     * Primitives missing from the JSON keep Java's defaults: 0 trial days and 0 created_time, and
     * false for given_notice and discontinued.
     */
    public int trial_days;
    public boolean given_notice;
    public long created_time;
    public boolean discontinued;
    /**
     * Only meaningful when discontinued is true; OfferResolver checks it only in that case.
     */
    public String alternative_offer_id;
    /** The aggregator tile list that promotes the offer (its partner app links, promoted items). */
    public String promotional_list_id;
    /** NO_ACCOUNT or HAS_ACCOUNT: whether the user holds an account with the offer's partner. */
    public String external_account;
    /**
     * Null when the JSON has no extended_properties, which getExtendedProperty guards against.
     */
    public Map<String, String> extended_properties;

    public String getOfferId() {
        return offer_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailId() {
        return thumbnail_id;
    }

    public String getThumbnailFormats() {
        return thumbnail_formats;
    }

    public List<String> getSkus() {
        return skus;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDuration() {
        return duration;
    }

    public int getTrialDays() {
        return trial_days;
    }

    public long getCreatedTime() {
        return created_time;
    }

    public boolean hasBeenGivenNotice() {
        return given_notice;
    }

    public boolean isDiscontinued() {
        return discontinued;
    }

    public String getAlternativeOfferId() {
        return alternative_offer_id;
    }

    public String getPromotionalListId() {
        return promotional_list_id;
    }

    public String getExternalAccount() {
        return external_account;
    }

    /** A partner property (e.g. partner_name, partner_register_url); null when not set. */
    public String getExtendedProperty(String key) {
        return extended_properties != null ? extended_properties.get(key) : null;
    }
}
