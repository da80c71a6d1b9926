/*
 * Connects consent state across the Usercentrics SDK, the shared-preferences data source and
 * Firebase's collection switches. arePermissionsSet wraps the SDK's callback-based initialize in a
 * suspending Boolean. getRemotePermissions reads consent per service from the SDK and keeps only
 * the two services whose ids are in the companion object. setPermission stores a flag and, for
 * FIREBASE, also turns Analytics and Crashlytics collection on or off. The read methods return the
 * stored flags either as a plain value or as LiveData.
 */
package de.obvolor.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.models.common.InitialView

import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.model.Permission
import de.obvolor.domain.repositories.PermissionRepository

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

class PermissionRepositoryImpl(private val usercentrics: Usercentrics,private val sharedPreferencesDataSource: SharedPreferencesDataSource,private val context: Context) : PermissionRepository {
    /**
     * Returns false when Usercentrics reports that the first consent layer must be shown, and true
     * when no layer is needed. SDK errors come back as exceptions that carry only the SDK's
     * message.
     */
    override suspend fun arePermissionsSet(): Boolean = suspendCancellableCoroutine { continuation ->
        usercentrics.initialize(
            onInitialSetupDetermined = {
                when (it.initialLayer) {
                    InitialView.FIRST_LAYER -> {
                        continuation.safeResume(false)
                    }
                    InitialView.NONE -> {
                        continuation.safeResume(true)
                    }
                    else -> {
                        // any other initial layer leaves the result open
                    }}
            },
            onError = {
                if (!continuation.isCancelled) {
                    continuation.resumeWithException(Exception(it.message))
                }
            }
        )

        continuation.invokeOnCancellation { throwable ->
            continuation.resumeWithException(throwable ?: Exception("OnCancellation invoked without a Throwable"))
        }
    }

    /**
     * Services with any other id map to null and are dropped, and a null service list gives an
     * empty list. For example, three services where one has the Firebase id produce one FIREBASE
     * Permission holding that service's consent status.
     */
    override fun getRemotePermissions() =
            usercentrics.getServices()?.map {
                when (it.id) {
                    FIREBASE_USERCENTRICS_ID -> Permission(Permission.PermissionType.FIREBASE, it.consent.status)
                    AGOF_USERCENTRICS_ID -> Permission(Permission.PermissionType.AGOF, it.consent.status)

                    else -> null
                }
            }?.filterNotNull() ?: listOf()



    /**
     * Any type other than AGOF or FIREBASE throws, so a new PermissionType needs a branch here and
     * in both read methods.
     */
    override fun setPermission(permission: Permission.PermissionType, isEnabled: Boolean) = when (permission) {
        Permission.PermissionType.AGOF            -> sharedPreferencesDataSource.setAGOFPermissionState(isEnabled)
        Permission.PermissionType.FIREBASE        -> {
            sharedPreferencesDataSource.setFirebasePermissionState(isEnabled)
            // Collection is switched on the SDK instances at the same moment the flag is stored,
            // so the saved choice and actual collection change together.
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(isEnabled)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled)
            Unit
        }
        else -> throw Exception("permission not found: ${permission.name}")
    }


    override fun isPermissionEnabledLive(permission: Permission.PermissionType): LiveData<Boolean> = when (permission) {
        Permission.PermissionType.AGOF     -> sharedPreferencesDataSource.isAGOFEnabledLive()
        Permission.PermissionType.FIREBASE -> sharedPreferencesDataSource.isFirebaseEnabledLive()
        else -> throw Exception("permission not found: ${permission.name}")
    }

    override fun isPermissionEnabled(permission: Permission.PermissionType): Boolean = when (permission) {
        Permission.PermissionType.AGOF     -> sharedPreferencesDataSource.isAGOFEnabled()
        Permission.PermissionType.FIREBASE -> sharedPreferencesDataSource.isFirebaseEnabled()
        else -> throw Exception("permission not found: ${permission.name}")
    }

    private companion object {
        /**
         * These ids are matched against each service's id in getRemotePermissions.
         */
        const val FIREBASE_USERCENTRICS_ID = "uNl9XGnZC"
        const val AGOF_USERCENTRICS_ID = "VrPOFO2Ti"

    }

}
