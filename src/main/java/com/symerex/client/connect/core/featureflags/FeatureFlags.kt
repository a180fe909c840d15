/*
 * Exposes boolean switches read from the client configuration. Each property is a getter that
 * looks its key up again on every access, so values follow the configuration as soon as it
 * changes. @JvmStatic lets Java call them as static methods on FeatureFlags.
 */
package com.symerex.client.connect.core.featureflags

import com.symerex.client.connect.core.AppManager

/**
 * The feature switches of the client configuration (bundled defaults, then the backend's
 * values once the start-up sequence has loaded them).
 */
object FeatureFlags {

    /**
     * Goes through the dependency provider on every call and caches nothing; what an unknown key
     * yields is decided by ClientConfig.getBoolean.
     */
    private fun flag(key: String) = AppManager.getDependencyProvider().provideClientConfig().getBoolean(key)

    @JvmStatic val enableShop get() = flag("enable_shop")
    @JvmStatic val enableUserProfiles get() = flag("enable_user_profiles")
    @JvmStatic val enableInlinePlayer get() = flag("enable_inline_player")
    @JvmStatic val allowAnonymousMode get() = flag("allow_anonymous_mode")
    @JvmStatic val enableMultiVid get() = flag("enable_multi_vid")
    @JvmStatic val showAuthDiagnosticCode get() = flag("show_auth_diagnostic_code")
    @JvmStatic val enableProfileSelection get() = flag("enable_profile_selection")
    @JvmStatic val enablePrivacyPolicy get() = flag("enable_privacy_policy")
    @JvmStatic val enablePrivacyCenter get() = flag("enable_privacy_center")
    @JvmStatic val enableAccessibilityStatement get() = flag("enable_accessibility_statement")
    @JvmStatic val enableDoNotSellPersonalInformation get() = flag("enable_do_not_sell_personal_information")
    @JvmStatic val carrierSignIn get() = flag("carrier_sign_in")
}
