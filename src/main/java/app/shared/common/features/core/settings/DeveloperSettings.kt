/*
 * Two nullable properties that stay null until set, so an unset override differs from false or
 * zero.
 */
package app.shared.common.features.core.settings

/**
 * Overrides a developer may set while testing (none are set in a release): the featured page's
 * refresh period, used instead of the client config's when the override is enabled.
 */
object DeveloperSettings {
    var isRefreshPeriodOverrideEnabled: Boolean? = null
    var refreshPeriodInSeconds: Int? = null
}
