/*
 * Root Dagger graph for the app. It is built once through Builder with the application and the two
 * modules that need it, holds the @Singleton bindings, and hands out a new feature subcomponent on
 * each plus call. Subcomponents see every binding of AndroidModule and PermissionsModule, so a
 * feature module declares only what is specific to its screen. Each plus takes a module instance,
 * which is how modules with constructor values such as a title reach the graph. Several feature
 * modules bind an unqualified ViewModelProvider.Factory, so each must stay in its own
 * subcomponent: two of them in one component would be a duplicate binding.
 */
package de.obvolor.radioapplication.di.components

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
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
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.notifications.FirebaseMessagingServiceImpl
import javax.inject.Singleton

/**
 * Scoped providers in the root modules (preferences, database, player, IOL session, Usercentrics)
 * get one instance each for as long as this component lives.
 */
@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AndroidModule::class, PermissionsModule::class])
interface AppComponent : AndroidInjector<RadioApplication> {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder
        /**
         * AndroidModule and PermissionsModule take constructor arguments, so Dagger cannot create
         * them itself; build() throws IllegalStateException if either setter was skipped.
         */
        fun androidModule(module: AndroidModule): Builder
        fun permissionsModule(module: PermissionsModule): Builder
        fun build(): AppComponent
    }

    /**
     * Members injection for a service the system creates, which Dagger therefore cannot construct.
     */
    fun inject(service: FirebaseMessagingServiceImpl)

    /**
     * The subcomponents are unscoped, so their unscoped providers run again for every injection in
     * each new subcomponent.
     */
    fun plus(module: SplashModule): SplashComponent

    fun plus(module: OnboardingModule): OnboardingComponent

    fun plus(module: SwitchBackendsModule): SwitchBackendsComponent

    fun plus(module: CopyFCMTokenModule): CopyFCMTokenComponent

    fun plus(module: CatalogueModule): CatalogueComponent

    fun plus(module: PlayersModule): PlayerComponent

    fun plus(module: MediaModule): MediaComponent

    fun plus(module: HistoryModule): HistoryComponent

    fun plus(module: SettingsModule): SettingsComponent

    fun plus(module: NewsCenterModule): NewsCenterComponent

    fun plus(module: AdvertisementModule): AdvertisementComponent

    fun plus(module: InfoOptionsModule): InfoOptionsComponent

    fun plus(module: AgofModule): AgofComponent

    fun plus(module: UserCentricModule): UsercentricComponent

    fun plus(module: WebViewModule): WebViewComponent
}
