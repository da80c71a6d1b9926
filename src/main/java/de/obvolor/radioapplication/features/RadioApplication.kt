/*
 * Builds the app's dependency graph and hands out feature subcomponents. DaggerApplication's
 * onCreate calls applicationInjector, which assigns appComponent, so super.onCreate must run
 * before anything reads that field. After that, each getX method calls appComponent.plus with a
 * new module. Every call therefore returns a fresh subcomponent, except the player one, which is
 * created once and cached. On API 26 and above, startup also registers a silent notification
 * channel.
 */
package de.obvolor.radioapplication.features

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.multidex.MultiDex

import dagger.android.support.DaggerApplication

import de.obvolor.data.utils.Extensions
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.di.components.AdvertisementComponent
import de.obvolor.radioapplication.di.components.AgofComponent
import de.obvolor.radioapplication.di.components.AppComponent
import de.obvolor.radioapplication.di.components.CatalogueComponent
import de.obvolor.radioapplication.di.components.CopyFCMTokenComponent
import de.obvolor.radioapplication.di.components.DaggerAppComponent
import de.obvolor.radioapplication.di.components.HistoryComponent
import de.obvolor.radioapplication.di.components.InfoOptionsComponent
import de.obvolor.radioapplication.di.components.MediaComponent
import de.obvolor.radioapplication.di.components.NewsCenterComponent
import de.obvolor.radioapplication.di.components.OnboardingComponent
import de.obvolor.radioapplication.di.components.PlayerComponent
import de.obvolor.radioapplication.di.components.SettingsComponent
import de.obvolor.radioapplication.di.components.SplashComponent
import de.obvolor.radioapplication.di.components.SwitchBackendsComponent
import de.obvolor.radioapplication.di.components.UsercentricComponent
import de.obvolor.radioapplication.di.components.WebViewComponent
import de.obvolor.radioapplication.di.modules.AdvertisementModule
import de.obvolor.radioapplication.di.modules.AgofModule
import de.obvolor.radioapplication.di.modules.AndroidModule
import de.obvolor.radioapplication.di.modules.CatalogueModule
import de.obvolor.radioapplication.di.modules.CopyFCMTokenModule
import de.obvolor.radioapplication.di.modules.HistoryModule
import de.obvolor.radioapplication.di.modules.InfoOptionsModule
import de.obvolor.radioapplication.di.modules.MediaModule
import de.obvolor.radioapplication.di.modules.NewsCenterModule
import de.obvolor.radioapplication.di.modules.OnboardingModule
import de.obvolor.radioapplication.di.modules.PermissionsModule
import de.obvolor.radioapplication.di.modules.PlayersModule
import de.obvolor.radioapplication.di.modules.SettingsModule
import de.obvolor.radioapplication.di.modules.SplashModule
import de.obvolor.radioapplication.di.modules.SwitchBackendsModule
import de.obvolor.radioapplication.di.modules.UserCentricModule
import de.obvolor.radioapplication.di.modules.WebViewModule
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionPrivacySetting

import javax.inject.Inject

class RadioApplication : DaggerApplication() {

    /**
     * lateinit and assigned only in applicationInjector; reading it before super.onCreate has run
     * throws.
     */
    lateinit var appComponent: AppComponent

    // region INFONLINE
    @Inject lateinit var iolSession: IOLSession
    // endregion

    // region Player Component
    private var _playerComponent: PlayerComponent? = null
    // endregion

    override fun onCreate() {
        super.onCreate()

        // Relies on appComponent having been assigned during super.onCreate above; it fills
        // iolSession.
        appComponent.inject(this)

        if ("".isNotEmpty())
            initInfonline()

        // Runs on every start; re-creating an existing channel id only updates its name and
        // description.
        createNotificationChannel()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed after super.attachBaseContext, because MultiDex needs the base context to be
        // attached.
        MultiDex.install(this)
    }

    override fun applicationInjector(): AppComponent {
        // The modules take the application instance, so the graph they build is tied to this
        // object.
        appComponent = DaggerAppComponent.builder()
            .application(this)
            .androidModule(AndroidModule(this))
            .permissionsModule(PermissionsModule(this))
            .build()
        return appComponent
    }

    //Components
    fun getSplashComponent(): SplashComponent = appComponent.plus(SplashModule())
    fun getOnboardingComponent(): OnboardingComponent = appComponent.plus(OnboardingModule())
    fun getSwitchBackendsComponent(): SwitchBackendsComponent = appComponent.plus(SwitchBackendsModule())
    fun getCopyFCMTokenComponent(): CopyFCMTokenComponent = appComponent.plus(CopyFCMTokenModule())
    fun getCatalogueComponent(): CatalogueComponent = appComponent.plus(CatalogueModule())
    fun getPlayerComponent(): PlayerComponent {
        // Built on first use and kept for the life of the process, so every caller shares one
        // player graph.
        return _playerComponent ?: appComponent.plus(PlayersModule()).also { _playerComponent = it }
    }
    fun getMediaComponent(): MediaComponent = appComponent.plus(MediaModule())
    /**
     * The title is stored in the module, so each caller gets a subcomponent bound to its own
     * title; the same holds for the other title getters.
     */
    fun getHistoryComponent(defaultTitle: String): HistoryComponent = appComponent.plus(HistoryModule(defaultTitle))
    fun getSettingsComponent(): SettingsComponent = appComponent.plus(SettingsModule())
    fun getNewsCenterComponent(title: String): NewsCenterComponent = appComponent.plus(NewsCenterModule(title))
    fun getAdvertisementComponent(): AdvertisementComponent = appComponent.plus(AdvertisementModule())
    fun getInfoOptionsComponent(title: String): InfoOptionsComponent = appComponent.plus(InfoOptionsModule(title))
    /**
     * Used by RadioActivity to fill its view-model factory.
     */
    fun getAgofComponent(): AgofComponent = appComponent.plus(AgofModule())
    fun getUsercentricComponent(): UsercentricComponent = appComponent.plus(UserCentricModule())
    fun getWebViewComponent(title: String): WebViewComponent = appComponent.plus(WebViewModule(title))
    // region INFONLINE
    /**
     * Initializing InfOnline-SDK
     */
    private fun initInfonline() {
        try {
            iolSession.initIOLSession(
                this, "",
                false,
                IOLSessionPrivacySetting.LIN
            )
        } catch (e: Exception) {
            // An SDK failure is recorded, and startup then goes on to create the notification
            // channel.
            Extensions.throwOrRecord(e)
        }
    }
    // endregion

    /**
     * Setup notification chanel
     * To create a channel on API 26+, create NotificationChannel
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val name = getString(R.string.notification_channel)
            val description = getString(R.string.notification_channel_description)
            // Default importance lets notifications show in the shade; the channel's sound and
            // vibration are switched off below.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("de.obvolor.player.CHANNEL_ID", name, importance)
            // With no sound and no vibration, notifications on this channel are silent; once the
            // channel exists, the user controls these settings and later code changes to them do
            // not apply.
            channel.setSound(null, null)
            channel.enableVibration(false)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }
    }

}
