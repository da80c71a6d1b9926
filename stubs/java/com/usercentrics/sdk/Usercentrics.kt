// Stand-in for the Usercentrics consent SDK (not served): holds the user's consents on the device.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import com.usercentrics.sdk.models.common.InitialView

class InitialSetup(val initialLayer: InitialView)

class UsercentricsError(val message: String)

class UsercentricsConsent(val status: Boolean)

class UsercentricsService(val id: String, val consent: UsercentricsConsent)

/**
 * serviceIds are the data-processing services configured for this app. The first layer is due
 * until the user has decided; the decision is then kept in shared preferences.
 */
class Usercentrics(context: Context, private val serviceIds: List<String>) {

    private val store = context.getSharedPreferences("usercentrics", Context.MODE_PRIVATE)

    fun initialize(onInitialSetupDetermined: (InitialSetup) -> Unit, onError: (UsercentricsError) -> Unit) {
        val decided = serviceIds.isNotEmpty() && serviceIds.all { store.contains(it) }
        onInitialSetupDetermined(InitialSetup(if (decided) InitialView.NONE else InitialView.FIRST_LAYER))
    }

    /**
     * Null until the user has decided.
     */
    fun getServices(): List<UsercentricsService>? =
        if (serviceIds.any { !store.contains(it) }) null
        else serviceIds.map { UsercentricsService(it, UsercentricsConsent(store.getBoolean(it, false))) }

    /**
     * The first layer: the user accepts or denies all services; the choice is kept.
     */
    fun showFirstLayer(context: Context, onDecided: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle("Privacy settings")
            .setMessage("We use services for audience measurement, analytics and crash reports.")
            .setCancelable(false)
            .setPositiveButton("Accept all") { _, _ -> acceptAll(); onDecided() }
            .setNegativeButton("Deny all") { _, _ -> denyAll(); onDecided() }
            .show()
    }

    fun acceptAll() = decide(true)

    fun denyAll() = decide(false)

    private fun decide(consent: Boolean) {
        store.edit().apply { serviceIds.forEach { putBoolean(it, consent) } }.commit()
    }
}
