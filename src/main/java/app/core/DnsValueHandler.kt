/*
 * Stores the local and global choices as two booleans in a private preferences file, both false
 * until written, and talks to the backend through the secure REST connector's core services.
 * Reading the account's choice returns an Observable subscribed on the io scheduler; writing it is
 * a suspend call that blocks an IO-dispatcher thread until the first response. Neither backend
 * call changes the stored global flag, so callers store it themselves.
 */
package app.core

import android.content.Context
import com.symerex.client.connect.core.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The user's "Do not sell my personal information" choice; built by the DI component. The
 * global choice belongs to the account and is kept by the backend (this device remembers the
 * last value it saw or set); the local choice covers this device only.
 */
class DnsValueHandler(val context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val isLocalDNSEnabled: Boolean
        get() = prefs.getBoolean(KEY_LOCAL, false)

    val isGlobalDNSEnabled: Boolean
        get() = prefs.getBoolean(KEY_GLOBAL, false)

    fun storeLocalDNS(enabled: Boolean) {
        // apply writes to disk in the background, but the getters see the new value at once
        // because they read the same SharedPreferences object.
        prefs.edit().putBoolean(KEY_LOCAL, enabled).apply()
    }

    fun storeGlobalDNS(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_GLOBAL, enabled).apply()
    }

    /** The account's choice, from the backend (on the io scheduler). */
    val dnsSettings: Observable<DnsSettings>
        get() = coreServices().getDnsSettings().subscribeOn(Schedulers.io())

    /** Sends the account's choice to the backend; throws when it is not taken. */
    suspend fun applyGlobalDNSSettings(enabled: Boolean) {
        withContext(Dispatchers.IO) {
            coreServices().setDnsSettings(DnsSettings(enabled)).toBlocking().first()
        }
    }

    private fun coreServices() = AppManager.getDependencyProvider().provideSecureRestConnector().getCoreServices(context)

    companion object {
        const val PREFS = "dns_settings"
        const val KEY_LOCAL = "local_dns_enabled"
        const val KEY_GLOBAL = "global_dns_enabled"
    }
}
