/*
 * Defines the root graph's data layer. A private preferences file and a Room database, both
 * singletons, feed every repository, and the repositories feed the shared use cases. Repositories
 * and use cases are unscoped, so each injection builds fresh wrappers, yet they all reach the same
 * SharedPreferences and AppDataBase underneath; any state a repository keeps in its own fields is
 * not shared between injections. The player and the IOL session are singletons, so the history,
 * page and player screens drive one DmhPlayer. The application passed in is the only Context bound
 * here, and it is used for Room, for preferences and for the system-backed sources.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import dagger.Module
import dagger.Provides
import de.dmhub.library.player.DmhPlayer
import de.infonline.lib.IOLSession
import de.obvolor.data.repository.AdvertisementRepositoryImpl
import de.obvolor.data.repository.CatalogueRepositoryImpl
import de.obvolor.data.repository.GoogleRepositoryImpl
import de.obvolor.data.repository.MediaRepositoryImpl
import de.obvolor.data.repository.NewsCenterRepositoryImpl
import de.obvolor.data.repository.SettingsRepositoryImpl
import de.obvolor.data.repository.TrackingRepositoryImpl
import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSourceImpl
import de.obvolor.data.source.db.AppDataBase
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl
import de.obvolor.data.source.system.NotificationManagerDataSourceImpl
import de.obvolor.domain.repositories.AdvertisementRepository
import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.repositories.GoogleRepository
import de.obvolor.domain.repositories.MediaRepository
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.repositories.SettingsRepository
import de.obvolor.domain.repositories.TrackingRepository
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCase
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCaseImpl
import de.obvolor.domain.usecases.newscenter.IsInterestEnabledUseCase
import de.obvolor.domain.usecases.newscenter.IsInterestEnabledUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCase
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCaseImpl
import de.obvolor.domain.usecases.splash.FetchDataUseCase
import de.obvolor.domain.usecases.splash.FetchDataUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCaseImpl
import de.obvolor.radioapplication.features.RadioApplication
import javax.inject.Singleton

/**
 * App-wide pieces: storage, repositories, the player, and the use cases several screens share.
 */
@Module
class AndroidModule(private val application: RadioApplication) {

    /**
     * Bound as the application, so anything that takes a Context from this graph, such as
     * SettingsModule's resources, gets application-level objects, not activity-level ones.
     */
    @Provides
    fun context(): Context = application

    /**
     * One file named "radio", opened in private mode, backs every SharedPreferencesDataSource in
     * the graph.
     */
    @Provides
    @Singleton
    fun sharedPreferences(): SharedPreferences = application.getSharedPreferences("radio", Context.MODE_PRIVATE)

    /**
     * fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
     * version changes without a migration, so the stored rows are lost instead of the app failing
     * to open the database.
     */
    @Provides
    @Singleton
    fun dataBase(): AppDataBase =
        Room.databaseBuilder(application, AppDataBase::class.java, AppDataBase.DB_NAME).fallbackToDestructiveMigration().build()

    /**
     * Unscoped, but it always comes from the singleton database, so every DAO sees the same data.
     */
    @Provides
    fun dataDao(dataBase: AppDataBase): DataDao = dataBase.dataDao()

    @Provides
    fun sharedPreferencesDataSource(sharedPreferences: SharedPreferences): SharedPreferencesDataSource =
        SharedPreferencesDataSourceImpl(sharedPreferences)

    /**
     * One session for the component's lifetime; the tracking repository receives it.
     */
    @Provides
    @Singleton
    fun iolSession() = IOLSession()

    /**
     * A singleton, so every screen that injects DmhPlayer controls the same playback.
     */
    @Provides
    @Singleton
    fun player() = DmhPlayer()

    @Provides
    fun catalogueRepository(db: DataDao, prefs: SharedPreferencesDataSource): CatalogueRepository = CatalogueRepositoryImpl(db, prefs)

    /**
     * Each call also creates a new notification-manager source over the application.
     */
    @Provides
    fun newsCenterRepository(db: DataDao): NewsCenterRepository =
        NewsCenterRepositoryImpl(db, NotificationManagerDataSourceImpl(application))

    /**
     * Builds a basic-measurement source over the preferences wrapper, and passes the singleton IOL
     * session and the DAO along with it.
     */
    @Provides
    fun trackingRepository(session: IOLSession, db: DataDao, prefs: SharedPreferencesDataSource): TrackingRepository =
        TrackingRepositoryImpl(application, session, BasicMeasurementDataSourceImpl(prefs), db)

    @Provides
    fun advertisementRepository(db: DataDao, prefs: SharedPreferencesDataSource): AdvertisementRepository = AdvertisementRepositoryImpl(db, prefs)

    @Provides
    fun googleRepository(): GoogleRepository = GoogleRepositoryImpl(application)

    @Provides
    fun settingsRepository(prefs: SharedPreferencesDataSource, db: DataDao): SettingsRepository = SettingsRepositoryImpl(prefs, db)

    @Provides
    fun mediaRepository(db: DataDao, prefs: SharedPreferencesDataSource): MediaRepository = MediaRepositoryImpl(db, prefs)

    /**
     * Each of the use cases below wraps one repository. They are consumed by feature modules such
     * as AgofModule, SplashModule, SwitchBackendsModule, HistoryModule and PlayersModule.
     */
    @Provides
    fun saveNotificationToDBUseCase(repository: NewsCenterRepository): SaveNotificationToDBUseCase = SaveNotificationToDBUseCaseImpl(repository)

    @Provides
    fun isInterestEnabledUseCase(repository: NewsCenterRepository): IsInterestEnabledUseCase = IsInterestEnabledUseCaseImpl(repository)

    @Provides
    fun setFCMTokenUseCase(repository: SettingsRepository): SetFCMTokenUseCase = SetFCMTokenUseCaseImpl(repository)

    @Provides
    fun fetchDataUseCase(repository: CatalogueRepository): FetchDataUseCase = FetchDataUseCaseImpl(repository)

    @Provides
    fun logEventUseCase(repository: TrackingRepository): LogEventUseCase = LogEventUseCaseImpl(repository)

    @Provides
    fun logBasicMeasurementUseCase(repository: TrackingRepository): LogBasicMeasurementUseCase = LogBasicMeasurementUseCaseImpl(repository)

    @Provides
    fun logInfonlineEventUseCase(repository: TrackingRepository): LogInfonlineEventUseCase = LogInfonlineEventUseCaseImpl(repository)
}
