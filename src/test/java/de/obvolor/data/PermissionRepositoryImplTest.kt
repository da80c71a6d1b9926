/*
 * Checks the permission repository built on the Usercentrics consent object, shared preferences
 * and the test context. Consent given through the SDK appears at once as remote permissions. The
 * stored flags change only when UpdatePermissionsUseCaseImpl copies them over, so a live flag
 * stays false until that use case runs.
 */
package de.obvolor.data

import android.content.Context
import com.usercentrics.sdk.Usercentrics
import de.obvolor.await
import de.obvolor.context
import de.obvolor.data.repository.PermissionRepositoryImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl
import de.obvolor.domain.model.Permission
import de.obvolor.domain.model.Permission.PermissionType
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCaseImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import de.obvolor.ProvidersRunner

@RunWith(ProvidersRunner::class)
class PermissionRepositoryImplTest {
    /**
     * The test sets consent itself through acceptAll and denyAll on this object.
     */
    private val usercentrics = Usercentrics(context, listOf("uNl9XGnZC", "VrPOFO2Ti", "other"))
    private val prefs = SharedPreferencesDataSourceImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE))
    private val repository = PermissionRepositoryImpl(usercentrics, prefs, context)

    @Test
    fun consentDecidesTheFirstLayerAndIsCopiedToTheFlags() = runBlocking {
        // Before any choice, permissions count as not set and the remote list is empty.
        assertFalse(repository.arePermissionsSet())
        assertTrue(repository.getRemotePermissions().isEmpty())
        usercentrics.acceptAll()
        assertTrue(repository.arePermissionsSet())
        // Remote permissions come out in the order FIREBASE, then AGOF.
        assertEquals(listOf(Permission(PermissionType.FIREBASE, true), Permission(PermissionType.AGOF, true)), repository.getRemotePermissions())

        // Taken before the update, so the later await shows this same live value changing.
        val agof = repository.isPermissionEnabledLive(PermissionType.AGOF)
        assertFalse(agof.await()!!)
        UpdatePermissionsUseCaseImpl(repository).execute()
        assertTrue(repository.isPermissionEnabled(PermissionType.FIREBASE))
        assertTrue(agof.await { it }!!)
        // Denying and running the update again turns the stored AGOF flag back off.
        usercentrics.denyAll()
        UpdatePermissionsUseCaseImpl(repository).execute()
        assertFalse(repository.isPermissionEnabled(PermissionType.AGOF))
    }
}
